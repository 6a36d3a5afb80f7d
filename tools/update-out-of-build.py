"""Keeps out-of-build.txt in step with the sources: compiles (mvn -o compile), adds each file that
fails with its first error, adds the files that use what those declare, and repeats until the
build is green. To bring files back in, delete their lines (or all lines) and run it again."""
import os,re,subprocess,sys,collections
base=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); src=base+'/src/main/java'
oob=base+'/out-of-build.txt'
def read_excl():
    out={}
    for l in open(oob):
        if l.startswith('#') or not l.strip(): continue
        p=l.split()[0]; out[p]=l.rstrip('\n')[len(p):].strip()
    return out
def write_excl(ex):
    head=[l for l in open(oob) if l.startswith('#')]
    with open(oob,'w') as f:
        f.writelines(head)
        for p in sorted(ex): f.write(f"{p}  {ex[p]}\n" if ex[p] else p+'\n')
files={}
for d,_,fs in os.walk(src):
    for fn in fs:
        if fn.endswith(('.kt','.java')):
            p=os.path.relpath(os.path.join(d,fn),src)
            files[p]=open(os.path.join(d,fn),encoding='utf-8',errors='ignore').read()
decl={}; pkgof={}; imports={}; words={}
for p,s in files.items():
    m=re.search(r'^\s*package\s+([\w.]+)',s,re.M); pk=m.group(1) if m else ''
    pkgof[p]=pk
    names=set(re.findall(r'^(?:(?:public|internal|private|open|abstract|sealed|data|enum|inline|value|annotation|final|fun)\s+)*(?:class|interface|object|typealias)\s+(\w+)',s,re.M))
    names|=set(re.findall(r'^(?:(?:public|internal|inline|suspend|private)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*\(',s,re.M))
    names|=set(re.findall(r'^(?:(?:public|internal|const|private)\s+)*(?:val|var)\s+(?:[\w.<>?]+\.)?(\w+)',s,re.M))
    if p.endswith('.java'):
        names|=set(re.findall(r'^(?:public\s+)?(?:final\s+|abstract\s+)*(?:class|interface|enum|@interface)\s+(\w+)',s,re.M))
    decl[p]={pk+'.'+n if pk else n for n in names}
    imports[p]=set(re.findall(r'^\s*import\s+([\w.]+)',s,re.M))
    words[p]=set(re.findall(r'\b[A-Za-z_]\w*\b',s))
def closure(ex):
    missing=set()
    for p in ex:
        if p in decl: missing|=decl[p]
    # names still declared by included files stay available
    avail=set()
    for p in files:
        if p not in ex: avail|=decl[p]
    missing-=avail
    changed=True; added=0
    while changed:
        changed=False
        for p in files:
            if p in ex: continue
            bad=None
            for im in imports[p]:
                if im in missing: bad=im; break
            if not bad:
                pk=pkgof[p]
                for fq in missing:
                    if fq.rsplit('.',1)[0]==pk if '.' in fq else pk=='':
                        n=fq.rsplit('.',1)[-1]
                        if n in words[p]: bad=fq; break
            if bad:
                ex[p]='needs '+bad; added+=1; changed=True
                missing|=decl[p]
                avail-=decl[p]
    return added
def compile_once():
    r=subprocess.run(['mvn','-B','-o','-q','compile'],cwd=base,capture_output=True,text=True)
    out=r.stdout+r.stderr
    open(os.path.join(base,'target','out-of-build.log'),'w').write(out)
    errs=collections.defaultdict(list)
    for m in re.finditer(r'^\[ERROR\] (?:file://)?'+re.escape(base)+'/target/src-build/([^:\s]+\.(?:kt|java)):\[?(\d+)[:,](\d+)\]?\s*(.*)$',out,re.M):
        errs[m.group(1)].append(m.group(4))
    return r.returncode,errs,out
it=0
while True:
    it+=1
    ex=read_excl()
    rc,errs,out=compile_once()
    if rc==0:
        print('green after',it); break
    if not errs:
        print(out[-3000:]); sys.exit(1)
    for p,e in errs.items():
        if p not in ex: ex[p]=e[0][:150].replace('\n',' ')
    n=closure(ex)
    write_excl(ex)
    print(f'iter {it}: {len(errs)} files with errors, closure +{n}, excluded {len(ex)}',flush=True)

"""Makes the unpacked libraries' resources link against Debian's framework-res (API 29) with aapt2:
inlines <macro> values, drops folders qualified for API 30 and above, and turns the android:lStar
attribute (API 31) into a library attribute."""
import os, re, shutil, sys

root = sys.argv[1]
for lib in os.listdir(root):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res):
        continue
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = []
    for d, _, names in os.walk(res):
        for n in names:
            if n.endswith('.xml'):
                path = os.path.join(d, n)
                text = open(path, encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value
                files.append((path, text))
    for path, text in files:
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for name, value in macros.items():
            new = new.replace('@macro/' + name, value)
        new = new.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
        new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
        new = new.replace('?android:attr/lStar', '?attr/android_lStar')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)

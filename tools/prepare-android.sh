#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks the classes of each AAR that Maven copied to target/aars (once per set of AARs), and
#     starts target/classes afresh from them, so no class of a source left out stays behind,
#  2. links the libraries' resources, src/main/res and the fonts with aapt2 into R.java files and the
#     resource APK that Robolectric reads, and writes Robolectric's test_config.properties,
#  3. copies src/main/java less the files named in out-of-build.txt to target/src-build,
#     the folder that the compilers read.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
work=$target/android
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/test-classes"

stamp=$work/aars.stamp
if [[ ! -f $stamp || $(ls "$aars") != "$(cat "$stamp")" ]]; then
  rm -rf "$work/libs" "$work/aar-classes"
  mkdir -p "$work/libs" "$work/aar-classes"
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/libs/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [[ -f $jar ]]; then unzip -q -o "$jar" -d "$work/aar-classes"; fi
    done
  done
  python3 "$base/tools/fix-library-res.py" "$work/libs"
  ls "$aars" > "$stamp"
fi
rm -rf "$target/classes"
cp -r "$work/aar-classes" "$target/classes"

# Resources: each library's res, then the app's, linked against the framework's.
flat=$work/flat
rm -rf "$flat"
mkdir -p "$flat"
libs=()
packages=it.mivenia.android
for dir in "$work"/libs/*/; do
  name=$(basename "$dir")
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    libs+=(-R "$flat/$name.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [[ -n $pkg ]]; then packages=$packages:$pkg; fi
done
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
# The fonts that the code names are copies of the machine's DejaVu Sans, made here rather than kept.
fonts=$work/res-fonts/font
mkdir -p "$fonts"
for f in inter_regular_font:DejaVuSans inter_medium_font:DejaVuSans inter_semi_bold_font:DejaVuSans-Bold; do
  cp "/usr/share/fonts/truetype/dejavu/${f#*:}.ttf" "$fonts/${f%%:*}.ttf"
done
aapt2 compile --dir "$work/res-fonts" -o "$flat/fonts.zip"
# Assets made in the build: the prepackaged cities database that GeoDb copies on first open.
python3 "$base/tools/make-cities-db.py" "$base/src/main/java/lu/lorbevan/android/database/GeoDb_Impl.kt" \
  "$work/assets/luascripts/cities_new.sqlite" "$base/stubs/backend/data.json"
rm -rf "$gen"
mkdir -p "$gen"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --extra-packages "$packages" --java "$gen" -A "$work/assets" $([[ -d $base/src/main/assets ]] && echo -A "$base/src/main/assets") \
  "${libs[@]}" -R "$flat/fonts.zip" -R "$flat/app.zip" -o "$work/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=lu.lorbevan.android
EOF

# Sources less the out-of-build list
rm -rf "$target/src-build"
mkdir -p "$target/src-build"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$work/all-sources"
grep -v -e '^#' -e '^\s*$' "$base/out-of-build.txt" | sed 's/\s.*//' | sort -u > "$work/excluded" || true
comm -23 "$work/all-sources" "$work/excluded" > "$work/sources"
tar -C "$base/src/main/java" -cf - -T "$work/sources" | tar -C "$target/src-build" -xf -

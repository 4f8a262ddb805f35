#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aars, puts their classes on the
# class path (target/classes, or target/test-classes for the test-only ones), and runs Debian's
# aapt over the app's res/ and the libraries' res/ to make the R classes and the resource APK that
# Robolectric loads. Usage: build/android.sh FRAMEWORK_RES_APK (run from the project folder).
set -euo pipefail
framework=$1
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$t/generated-sources/r"

stamp=$(ls "$t/aars/main" "$t/aars/test" | md5sum | cut -d' ' -f1)
if [ "$(cat "$t/aar/.stamp" 2>/dev/null)" != "$stamp" ] || [ ! -f "$t/classes/.aars" ]; then
  rm -rf "$t/aar" && mkdir -p "$t/aar"
  for kind in main test; do
    dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
    for aar in "$t/aars/$kind"/*.aar; do
      dir=$t/aar/$(basename "$aar" .aar)
      mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$dest" && jar xf "$OLDPWD/$jar")
      done
      # Library res/ is written for aapt2; make it readable by aapt1.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        for f in $(grep -rhoE '<item name="[^"]*" type="fraction">' "$dir/res" | cut -d'"' -f2); do
          grep -rl "@dimen/$f\b" "$dir/res" | xargs -r sed -i "s#@dimen/$f\b#@fraction/$f#g"
        done
      fi
    done
  done
  rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"
  echo "$stamp" > "$t/aar/.stamp"
  touch "$t/classes/.aars"
  rm -f "$t/resources.ap_"
fi

if [ -f "$t/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$t/resources.ap_")" ]; then
  exit 0
fi
res=(-S src/main/res)
extra=()
for dir in "$t"/aar/*/; do
  [ -d "$dir/res" ] && [ $(ls "$t/aars/test" | grep -c "^$(basename "$dir").aar$") = 0 ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" --custom-package com.pribetia.booknovel \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"

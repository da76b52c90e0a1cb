#!/usr/bin/env bash
# Unpacks the .aar libraries that the pom copies to target/aar: their classes join target/classes,
# their resources are compiled by aapt together with the app's. Writes the R classes (the app's and
# each library's) to target/generated-sources/r and packs the resources into target/resources.ap_,
# which Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out" target/classes
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  lib=${aar%.aar}
  if [ ! -d "$lib" ]; then
    unzip -q -o "$aar" -d "$lib"
    # aapt (unlike aapt2) refuses a format on a framework attribute that a styleable names
    [ -d "$lib/res" ] && find "$lib/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d target/classes
    done
  fi
  # the support library holds the same resources as AndroidX under the same names: aapt takes the AndroidX ones
  # (but percent's, which no AndroidX library here holds)
  case $lib in */com.android.support.percent-*) res+=(-S "$lib/res") ;; */com.android.support.*) ;; *) [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] && res+=(-S "$lib/res") ;; esac
  if [ -s "$lib/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  fi
done
# the seltarex library's views read their attributes through its own R class, com.seltarex.R
packages+=(com.seltarex)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" \
  -J "$out" --extra-packages "$extra" -F target/resources.ap_

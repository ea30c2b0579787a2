#!/usr/bin/env bash
# Android step of the Maven build (phase generate-sources, run by exec-maven-plugin from the project
# root, after maven-dependency-plugin copied every AAR to target/aars/<scope>/):
#  1. unzips each AAR (slidinguppanel jetified first) to target/aar/<name>/ and its classes into
#     target/classes (test scope: target/test-classes), so kotlinc, javac and surefire see them
#  2. compiles src/main/res + src/main/assets + every AAR's res/ with Debian's aapt (v1) into
#     target/app-resources.ap_ (the resource apk Robolectric loads), writes the R classes of
#     com.aldenor.orpheodroidui and com.aldenor.orpheodroidutils, and target/R.txt
#  3. writes the R class of each library package from its R.txt with the final ids (build/lib-r.awk)
# Needs the Debian packages aapt, android-framework-res and unzip.
set -euo pipefail

T=${T:-target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
APK=$T/app-resources.ap_

for tool in aapt unzip awk java; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# aapt v1 rejects what aapt2-era AARs contain; rewrite it in the unpacked copy:
#  - <id name="x"/> -> <item type="id" name="x"/>
#  - format="..." on an <attr name="android:..."> inside a declare-styleable: dropped
#  - "@id/x" forward references in layouts -> "@+id/x"
#  - android:lStar (API 31): dropped; lib-r.awk points ColorStateListItem_android_lStar at lStar
compat_patch() {
  local res=$1
  find "$res" -path '*/values*/*.xml' -exec perl -pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]*")}{$1$2}g;
      s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
      s#<attr\s+name="android:lStar"\s*/>##g;' {} +
  find "$res" -name '*.xml' -exec perl -pi -e 's#\s+android:lStar="[^"]*"##g' {} +
  find "$res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
}

rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/test-classes"

res_args=() packages=() rtxts=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    case $(basename "$aar") in
      library-3.4.0.aar) java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$aar.jetified" && mv "$aar.jetified" "$aar" ;;
    esac
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    case $scope in test) classes_out=$T/test-classes ;; *) classes_out=$T/classes ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes_out"
    done
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      compat_patch "$dir/res"
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
      rtxts+=("$dir/R.txt")
    fi
  done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# The manifest package is com.aldenor.gampalermo, whose R.java is given: aapt writes the app's R
# under com.aldenor.orpheodroidui instead, and the same ids under com.aldenor.orpheodroidutils.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --custom-package com.aldenor.orpheodroidui \
  --extra-packages com.aldenor.orpheodroidutils \
  --output-text-symbols "$T" \
  -F "$APK"

for i in "${!packages[@]}"; do
  out=$GEN/${packages[$i]//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="${packages[$i]}" -f build/lib-r.awk "$T/R.txt" "${rtxts[$i]}" > "$out"
done
echo "android-res: $((${#res_args[@]} / 2)) library res dirs, ${#packages[@]} library R classes, $APK"

#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources).
# usage: android-prep.sh <target dir> <R package> <framework-res.apk>
# Inputs : <target>/aar-main.txt, <target>/aar-test.txt (':'-separated AAR paths, written by
#          maven-dependency-plugin build-classpath in Maven's resolution order)
# Outputs: AAR classes.jar (+ libs/*.jar) unpacked into <target>/classes (test-only AARs into
#          <target>/test-classes); <target>/generated-sources/r/**/R.java for the app package and
#          every library package with resources; <target>/resources.ap_ (aapt resource apk).
set -euo pipefail
T=$1; PKG=$2; FW=$3
BASE=$(cd "$(dirname "$0")/../.." && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
command -v jar >/dev/null || { echo "jar (JDK) missing" >&2; exit 1; }

# Up to date? (same AAR lists, same app res/manifest, outputs present)
STAMP=$T/android-prep.stamp
NEW=$(cat "$T/aar-main.txt" "$T/aar-test.txt" "$0" "$BASE/src/build/r-filter.awk" "$BASE/src/build/basiclib-R.txt" | cksum)
if [ -f "$STAMP" ] && [ -f "$T/resources.ap_" ] && [ -d "$T/classes/androidx" ] && [ "$(cat "$STAMP")" = "$NEW" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" -newer "$T/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "android-prep: up to date"; exit 0
fi

A=$T/aars; R=$T/generated-sources/r
APP_RES_DIR=; [ -d "$BASE/src/main/res" ] && APP_RES_DIR=$BASE/src/main/res
rm -rf "$A" "$R"; mkdir -p "$A" "$R" "$T/classes" "$T/test-classes"
{ tr ':' '\n' < "$T/aar-main.txt"; echo; } | sed '/^$/d' > "$A/main.lst"
{ tr ':' '\n' < "$T/aar-test.txt"; echo; } | sed '/^$/d' | { grep -vxF -f "$A/main.lst" || true; } > "$A/test.lst"

unpack() { # aar-path dest-classes-dir -> prints extracted dir
  local aar=$1 dest=$2 d
  d=$A/$(basename "$aar" .aar); mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  echo "$d"
}

RES_ARGS=(); : > "$A/rtxt.lst"
while read -r aar; do
  d=$(unpack "$aar" "$T/classes")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  # an R class for each library package whose code refers to resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then echo "$p $d/R.txt" >> "$A/rtxt.lst"; fi
  fi
done < "$A/main.lst"
# the tools library's own R (com.solrebex.basiclib): only the names its code uses, so that it holds
# no anim, animator or bool class beside the R$anim, R$animator and R$bool classes the sources keep
echo "com.solrebex.basiclib $BASE/src/build/basiclib-R.txt" >> "$A/rtxt.lst"
while read -r aar; do unpack "$aar" "$T/test-classes" >/dev/null; done < "$A/test.lst"

# Make the AARs' compiled-for-aapt2 resources acceptable to aapt 1 and to an API 29 framework-res.apk
# (only the extracted copies under target/aars are touched):
# a) drop folders that only apply on API 30+ (values-v31, color-v31, ...): they use attrs API 29 lacks
find "$A" -mindepth 3 -maxdepth 3 -path '*/res/*' -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
# b) <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
# c) <attr format=".." name="android:x"/> inside styleables: aapt 1 refuses to re-declare a format
# d) android:lStar (API 31, androidx.core >= 1.7's ColorStateListItem) -> a local attr android_lStar,
#    which keeps the field R.styleable.ColorStateListItem_android_lStar that core's code reads
# e) <dimen name="x">30%</dimen> -> <item type="dimen">: aapt 1 takes fractions only that way
find "$A" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' \
  -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' \
  -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' \
  -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|g'
# f) <macro name="m">v</macro> (aapt2 only, material >= 1.9): inline every @macro/m as v, drop the macros
MACROS=$A/macros.sed
find "$A" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r cat \
  | sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|\1\t\2|p' \
  | awk -F'\t' '{v=$2; gsub(/[\\&|]/, "\\\\&", v); print "s|@macro/" $1 "\\([^A-Za-z0-9_.]\\)|" v "\\1|g"}' > "$MACROS"
if [ -s "$MACROS" ]; then
  echo 's|<macro name="[^"]*">[^<]*</macro>||g' >> "$MACROS"
  for i in 1 2; do { grep -rl --include='*.xml' '@macro/\|<macro ' "$A" || true; } | xargs -r sed -i -f "$MACROS"; done
fi

# g) aapt 1 links layouts one by one, so a layout that names @id/x before its @+id/x fails: declare
#    every id used in any layout up front, in a lowest-priority overlay
mkdir -p "$A/_ids/res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE --include='*.xml' '@\+?id/[A-Za-z0-9_.]+' "$A" ${APP_RES_DIR:+"$APP_RES_DIR"} | sed 's|.*id/||' | sort -u \
    | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$A/_ids/res/values/ids.xml"
RES_ARGS+=(-S "$A/_ids/res")

APP_RES=(); [ -n "$APP_RES_DIR" ] && APP_RES=(-S "$APP_RES_DIR")
# app R: final ids (the app's Java switches on R.id); library R classes below: non-final, as AGP makes them
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" \
  --custom-package "$PKG" --output-text-symbols "$A" \
  -J "$R" -F "$T/resources.ap_"
# library R classes: each with its own symbols only (aapt's --extra-packages would copy the whole
# app table into every one of them, 2 MB of source each)
while read -r p rtxt; do
  mkdir -p "$R/${p//.//}"
  awk -v pkg="$p" -f "$BASE/src/build/r-filter.awk" "$A/R.txt" "$rtxt" > "$R/${p//.//}/R.java"
done < <(sort -u "$A/rtxt.lst")
echo "$NEW" > "$STAMP"
echo "android-prep: $(wc -l < "$A/main.lst") main AARs, $(wc -l < "$A/test.lst") test AARs, R for $PKG + $(sort -u "$A/rtxt.lst" | wc -l) library packages"

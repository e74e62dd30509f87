#!/usr/bin/env bash
# AARs -> class dirs; R (and ButterKnife's R2) + resources APK with Debian aapt. Run by exec-maven-plugin
# (generate-sources) after copy-dependencies filled target/aars/{main,test}.
# Usage: aar.sh <basedir> <app R pkgs a:b:c> <R2 pkgs a:b>
set -euo pipefail
base=$1; extra_app_pkgs=${2:-}; r2_pkgs=${3:-}
t=$base/target
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aar.sh: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "aar.sh: $fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar

# 1. explode each AAR once into target/aar/<group.artifact>, then its classes.jar (+ libs/*.jar)
#    into target/classes (main AARs) or target/test-classes (test-only AARs)
explode() { # $1 = dir of .aar files, $2 = class output dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$jar" xf "$a"); touch "$d/.done"
    fi
    if [ ! -f "$2/.$(basename "$a").done" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$2" && "$jar" xf "$j" && rm -f META-INF/MANIFEST.MF); fi
      done
      touch "$2/.$(basename "$a").done"
    fi
  done
}
explode "$t/aars/main" "$t/classes"
explode "$t/aars/test" "$t/test-classes"

# 2. aapt: app res first (left-most wins), then every main AAR's res; R for the app's packages and
#    for every library package (read from the AAR manifests), all from one merged table.
res_args=(-S "$base/src/main/res")
pkgs=$extra_app_pkgs
for a in "$t"/aars/main/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs=${pkgs:+$pkgs:}$p; fi
done
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"

# 3. R2 (ButterKnife's copy of R, for annotation values) for the packages that read it
for p in ${r2_pkgs//:/ }; do
  d=$t/generated-sources/r/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
echo "aar.sh: $(ls "$t"/aars/main/*.aar | wc -l) AARs, R for $(echo "$pkgs" | tr ':' '\n' | wc -l) extra packages, $(stat -c %s "$t/resources.ap_") byte resources APK"

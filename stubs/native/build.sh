#!/bin/sh
# Builds the stand-ins of the app's native libraries for this machine: build.sh <outdir>
# gives <outdir>/libapi-sign.so and <outdir>/libgame-decode-lib.so, keyed with the secret of stubs/stubserver/server.properties,
# and <outdir>/libsiteparser.so.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:?usage: build.sh <outdir>}
jdk=$JAVA_HOME
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
secret=$(sed -n 's/^secret=//p' "$here/../stubserver/server.properties")
mkdir -p "$out"
for lib in api-sign:api_sign game-decode-lib:game_decode siteparser:siteparser; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -DSTUB_SECRET="\"$secret\"" \
    -o "$out/lib${lib%%:*}.so" "$here/${lib#*:}.c" -lm
done

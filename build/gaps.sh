#!/bin/sh
# Compiles every main source (src/main/java and stubs/) with javac, in javac's own format, and
# groups the errors with ../shared/gaps. R and classes go to DIR, so that this can run beside a
# Maven build. Use: build/gaps.sh [DIR] [gaps options]   (DIR default: target/all; log: DIR/javac.log)
cd "$(dirname "$0")/.." || exit 1
out=${1:-target/all}
[ $# -gt 0 ] && shift
[ -d target/aar ] || mvn -B -q generate-sources || exit 1
mkdir -p "$out"
python3 build/resources.py --out "$out" || exit 1
[ -s target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
find src/main/java stubs "$out/r" -name '*.java' > "$out/sources.txt"
rm -rf "$out/classes"
javac -d "$out/classes" -cp "target/classes:$(cat target/classpath.txt)" -Xmaxerrs 100000 -encoding UTF-8 \
    --release 17 -proc:none -nowarn -XDshould-stop.ifError=FLOW @"$out/sources.txt" > "$out/javac.log" 2>&1
../shared/gaps "$@" "$out/javac.log"

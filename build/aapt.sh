#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes where the compile and
# test class paths see them, and runs aapt once to make R and the resource apk Robolectric reads.
# Usage: aapt.sh <aar folder> <generated R folder> <classes folder>
set -euo pipefail
aars=$1 rdir=$2 classes=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$rdir" "$classes"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  out="$aars/unpacked/$(basename "$aar" .aar)"
  rm -rf "$out" && mkdir -p "$out"
  unzip -q -o "$aar" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] || continue
    excl=()
    if unzip -Z1 "$jar" | grep '^META-INF/' > /dev/null; then excl=(-x 'META-INF/*'); fi
    unzip -q -o "$jar" -d "$classes" "${excl[@]}"
  done
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    # aapt v1 does not know the short form <id name="x"/>.
    find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$out/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" --extra-packages "$extra" -F "$base/target/resources.ap_"

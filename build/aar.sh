#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resources apk with Debian's aapt.
# Called by Maven (generate-sources) as: aar.sh <project dir> <build dir>
set -euo pipefail
base=$1; target=$2; aars=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

unpack() { # unpack <aar> <classes dir>
  local dir=$aars/x/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    # aapt v1 does not read aapt2's short <id name="x"/>
    if [ -d "$dir/res" ]; then grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true; fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" || true; fi
  done
}

res=(); packages=()
for aar in "$aars"/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$aars/x/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$aars"/test/*.aar; do
  [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

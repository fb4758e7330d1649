#!/usr/bin/env bash
# Run by Maven: unpacks the AARs in target/aar, their classes into target/classes (test-only ones
# into target/test-classes); aapt makes R (into $1) for the app and each library, and
# target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes test-classes "$1"
res=(-S ../src/main/res) packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
  name=$(basename "$aar" .aar) dir=aar/$name
  [[ $aar == aar/test/* && -e aar/main/$name.aar ]] && continue
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [[ $aar == aar/main/* ]]; then
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  elif [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d test-classes
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$1" -F resources.ap_

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/aar-test, puts the classes of target/aar into
# target/classes (on the compile and test class paths), and runs Debian's aapt over src/main/res and each AAR's
# res/: it writes R.java for com.payu.ui and each library package, and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar gen=target/generated-sources/r
rm -rf "$gen"
mkdir -p target/classes "$gen" src/main/res
res=() packages=()
for file in "$aar"/*.aar target/aar-test/*.aar; do
  dir=${file%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$file")")
  [ "$(dirname "$file")" = "$aar" ] || continue
  [ ! -f "$dir/classes.jar" ] || (cd target/classes && jar xf "../../$dir/classes.jar")
  for jar in "$dir"/libs/*.jar; do [ ! -f "$jar" ] || (cd target/classes && jar xf "../../$jar"); done
  if [ -d "$dir/res" ]; then
    # this aapt refuses <id name="x"/>, which lifecycle and savedstate use
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app.ap_

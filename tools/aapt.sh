#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, then runs Debian's aapt over the app's
# res and the libraries' res: R.java (the app's and each library package's), the resource apk
# and the config that Robolectric reads.
#   usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar/unpacked
mkdir -p "$work" "$target/classes" "$target/test-classes"

res_args=()
packages=()
unpack() { # <aar> <classes dir>
    local aar=$1 dir
    dir=$work/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$work/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# Test-scope AARs (Robolectric's androidx.test ones): classes only, for the tests
for aar in "$target"/aar/all/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] && continue
    unpack "$aar" "$target/test-classes"
done

gen=$target/generated-sources/r
mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"

config=$target/generated-test-resources/config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.torlefen.recite
PROPS

#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR that dependency:copy-dependencies left in
# target/aar-files, put its classes into target/classes (test AARs into target/test-classes),
# then let aapt build R for the app and every library, and the resource table Robolectric reads.
set -e
cd "$(dirname "$0")/.."
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
res_dirs=; packages=
for aar in target/aar-files/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
    classes=target/classes
    case $(basename "$aar") in
        androidx.test*) classes=target/test-classes ;;
        com.android.support.*|android.arch.*) ;;   # classes only, for Glide 3's old support types
        *)  if [ -d "$dir/res" ]; then
                res_dirs="$res_dirs -S $dir/res"
                package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
                # src/main/java/androidx/core/R.java already is that class
                [ "$package" = androidx.core ] || packages="$packages:$package"
            fi ;;
    esac
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$OLDPWD/$jar")
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res_dirs \
    -I "$framework_res" -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "${packages#:}"

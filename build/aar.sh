#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied into target/aar: their classes go into
# target/classes, then aapt makes the app's R (and each library's R) from src/main/res and the
# libraries' res folders, and packs the resources into target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    # Debian's aapt predates the <id> tag of newer libraries: write it the old way.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# The Apple sign-in redirect is the sign-in provider's callback page: from its setting (meclub.sso_url, handed over by the pom);
# the Help page (HELP_URL) is the backend's help page: from its setting (meclub.base_url).
mkdir -p "$T/settings-res/values"
sso=${MECLUB_SSO_URL:-http://localhost:8089/sso/}
base=${MECLUB_BASE_URL:-http://localhost:8089/api/}
printf '<resources><string name="apple_redirect_uri">%s/apple/callback</string><string name="HELP_URL">%s/help</string></resources>\n' "${sso%/}" "${base%/}" > "$T/settings-res/values/settings.xml"
res+=(-S "$T/settings-res")
# R-shaped packages of the app's own code (its libraries and old package names) share the app's ids.
pkgs+=(com.valnedor.mobilesso com.surveymonkey.surveymonkeyandroidsdk com.andrognito.flashbar com.facebook)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -A src/main/assets -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melvadex.oneflexi.android.member
PROPS
# The app's own Manifest class (its permission names) is in the sources.
find "$T/generated-sources/r" -name Manifest.java -delete

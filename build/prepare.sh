#!/bin/bash
# Run by Maven in generate-sources (pom.xml): puts the AARs' classes on the class path, makes R with aapt,
# links the compiled parts of src/main/java into target/selected-src, and writes Robolectric's test config.
# Arguments: the source paths under src/main/java that the build compiles (pom property build.sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

# 1. Unpack each AAR once; its classes and libs go into target/classes, its res is rewritten for aapt v1.
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  touch "$d/.done"
done
rm -rf "$T/classes/META-INF/MANIFEST.MF"

# 2. Resources: the app's res first (it wins), then every library's. aapt v1 knows no navigation
#    type: the graphs in res/navigation are linked (from a copy of res, where @navigation/ references
#    become @xml/) as xml resources, and R gets a navigation class naming the same ids (NavInflater reads a graph through Resources.getXml either way).
rm -rf "$T/app-res"; cp -r src/main/res "$T/app-res"
if [ -d "$T/app-res/navigation" ]; then
  mkdir -p "$T/app-res/xml"; mv "$T/app-res/navigation/"*.xml "$T/app-res/xml/"; rmdir "$T/app-res/navigation"
  find "$T/app-res" -name '*.xml' -exec perl -pi -e 's/"\@navigation\//"\@xml\//g' {} +
fi
res_args=(-S "$T/app-res")
aar_dirs=()
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  aar_dirs+=("$d")
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" --custom-package com.gallevo.copilot \
  --extra-packages com.gallevo.onboarding:com.gallevo \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"
if [ -d src/main/res/navigation ]; then
  for r in $(find "$T/generated-sources/r/com/gallevo" -name R.java); do
    perl -0pi -e 'my @n = map { s{.*/}{}r =~ s{\.xml$}{}r } glob("src/main/res/navigation/*.xml");
      my $c = join("", map { "    public static final int $_ = xml.$_;\n" } @n);
      s/\}\s*\z/  public static final class navigation {\n$c  }\n}\n/' "$r"
  done
fi
python3 build/library_r.py "$T/R.txt" "$T/generated-sources/r" "${aar_dirs[@]}"

# 3. The compiled parts of src/main/java, linked into target/selected-src; a path after "!" is left out.
rm -rf "$T/selected-src"; mkdir -p "$T/selected-src"
for p in $*; do
  case "$p" in
    !*) rm -rf "$T/selected-src/${p#!}" ;;
    *) mkdir -p "$(dirname "$T/selected-src/$p")"; cp -rs "$PWD/src/main/java/$p" "$T/selected-src/$p" ;;
  esac
done

# 4. What Robolectric reads to find the manifest and resources.
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.gallevo.copilot
PROPS

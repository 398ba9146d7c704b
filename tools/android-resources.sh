#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}-files, compiles all resources
# with aapt v1 into target/resources.ap_ + the app's R.java, writes one R.java per library package (symbols from
# that AAR's R.txt, ids from the merged table), unzips the AARs' classes into target/classes (test AARs into
# target/test-classes) and writes the test_config.properties through which Robolectric finds the resources.
set -euo pipefail
trap 'echo "android-resources.sh: failed at line $LINENO" >&2' ERR
cd "$(dirname "$0")/.."
PKG=carwash.sd.com.washifywash
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target A=target/aar R=target/generated-sources/r
CONFIG=$T/test-classes/com/android/tools/test_config.properties

# Runs again only when res/, the manifest, assets, tools/ or an AAR changed (or an output is missing).
sum=$( (find src/main/AndroidManifest.xml src/main/res src/main/assets tools $A/main-files $A/test-files -type f \
        -print0 2>/dev/null || true) | LC_ALL=C sort -z | xargs -0 md5sum | md5sum)
if [[ -f $A/stamp && $(cat $A/stamp) == "$sum" && -f $T/resources.ap_ && -f $CONFIG && -d $R ]]; then
  echo "android-resources: up to date"; exit 0
fi
rm -rf $A/main $A/test $A/support-res $R $A/stamp
mkdir -p $R $T/classes $T/test-classes "$(dirname $CONFIG)"

# Unzip every AAR (repository layout keeps the groupId in the path), then its classes, old R classes left out.
res=() support=() packages=()
for scope in main test; do
  classes=$T/classes; [[ $scope == test ]] && classes=$T/test-classes
  while IFS= read -r aar; do
    d=$A/$scope/${aar#$A/$scope-files/}; d=${d%.aar}
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [[ -f $jar ]] || continue
      unzip -qo "$jar" -d $classes -x '*/R.class' '*/R$*.class' 'META-INF/*' module-info.class 2>/dev/null
    done
    [[ $scope == main ]] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d")
    [[ -d $d/res && -n $(ls -A "$d/res") ]] || continue
    case $aar in
      $A/main-files/com/android/support/*) support+=("$d/res") ;;
      *) res+=("$d/res") ;;
    esac
  done < <(find $A/$scope-files -name '*.aar' 2>/dev/null | LC_ALL=C sort)
done

# Support-library res: only the names AndroidX does not define, after all other dirs (left-most -S wins).
filtered=()
if (( ${#support[@]} )); then
  java tools/SupportResFilter.java $A/support-res "${support[@]}" -- src/main/res "${res[@]}"
  for d in "${support[@]}"; do filtered+=("$A/support-res/$(basename "$(dirname "$d")")/res"); done
fi

args=()
for d in src/main/res "${res[@]}" "${filtered[@]}"; do args+=(-S "$d"); done
[[ -d src/main/assets ]] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK "${args[@]}" \
  -J $R -F $T/resources.ap_ --output-text-symbols $A

# One R per library package: the symbols of its AARs' R.txt (all symbols for an AAR without one), merged ids.
for p in "${packages[@]}"; do
  pkg=${p%% *} d=${p#* }
  [[ $pkg == "$PKG" ]] && continue
  src=$d/R.txt; [[ -f $src ]] || src=$A/R.txt
  awk -v p="$pkg" '{print p, $2, $3}' "$src"
done | LC_ALL=C sort -u | awk -v out=$R '
  FNR == NR { v = $1 == "int[]" ? "int[]" : "int"; val[$2 " " $3] = v " " $3 " = " (v == "int" ? $4 : "{ " substr($0, index($0, "{") + 1)); next }
  !(($2 " " $3) in val) { next }
  $1 != pkg { close_pkg(); pkg = $1; dir = pkg; gsub(/\./, "/", dir); system("mkdir -p " out "/" dir); f = out "/" dir "/R.java"
              print "package " pkg ";\n\npublic final class R {" > f; type = "" }
  $2 != type { if (type != "") print "    }" > f; type = $2; print "    public static final class " type " {" > f }
  { print "        public static " val[$2 " " $3] ";" > f }
  function close_pkg() { if (pkg != "") { print "    }\n}" > f; close(f) } }
  END { close_pkg() }' $A/R.txt -

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" $PKG > $CONFIG
echo "$sum" > $A/stamp

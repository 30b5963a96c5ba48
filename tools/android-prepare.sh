#!/usr/bin/env bash
# Puts the Android libraries' classes into target/classes (AARs and jars, fetched by Maven into
# the local repository), runs aapt (R classes, resources.ap_) for Robolectric.
# Usage: android-prepare.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR LOCAL_REPOSITORY
set -euo pipefail
export LC_ALL=C

base=$1 build=$2 fwres=$3 aall=$4 repo=$5
out=$build/android
aardir=$out/aar
classes=$build/classes
tclasses=$build/test-classes
gen=$build/generated-sources/r
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res

[ -f "$fwres" ] || { echo "android-prepare: needs apt-get install aapt android-framework-res unzip" >&2; exit 1; }

# A flat, already resolved set: androidx POMs don't resolve transitively under Maven (jar/aar
# mix-ups, strict ranges). The last two are test-only (Robolectric's).
libraries="
androidx.activity:activity:1.8.0:aar
androidx.annotation:annotation-experimental:1.4.0:aar
androidx.annotation:annotation-jvm:1.6.0:jar
androidx.appcompat:appcompat:1.6.1:aar
androidx.appcompat:appcompat-resources:1.6.1:aar
androidx.arch.core:core-common:2.2.0:jar
androidx.arch.core:core-runtime:2.2.0:aar
androidx.cardview:cardview:1.0.0:aar
androidx.collection:collection:1.1.0:jar
androidx.constraintlayout:constraintlayout:2.0.1:aar
androidx.constraintlayout:constraintlayout-solver:2.0.1:jar
androidx.coordinatorlayout:coordinatorlayout:1.1.0:aar
androidx.core:core:1.13.0:aar
androidx.core:core-ktx:1.8.0:aar
androidx.cursoradapter:cursoradapter:1.0.0:aar
androidx.customview:customview:1.1.0:aar
androidx.customview:customview-poolingcontainer:1.0.0:aar
androidx.drawerlayout:drawerlayout:1.1.1:aar
androidx.dynamicanimation:dynamicanimation:1.0.0:aar
androidx.emoji2:emoji2:1.2.0:aar
androidx.emoji2:emoji2-views-helper:1.2.0:aar
androidx.fragment:fragment:1.3.6:aar
androidx.interpolator:interpolator:1.0.0:aar
androidx.lifecycle:lifecycle-common:2.6.2:jar
androidx.lifecycle:lifecycle-livedata-core:2.6.2:aar
androidx.lifecycle:lifecycle-runtime:2.6.2:aar
androidx.lifecycle:lifecycle-viewmodel:2.6.2:aar
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.2:aar
androidx.loader:loader:1.0.0:aar
androidx.recyclerview:recyclerview:1.3.2:aar
androidx.savedstate:savedstate:1.2.1:aar
androidx.transition:transition:1.5.0:aar
androidx.vectordrawable:vectordrawable:1.1.0:aar
androidx.vectordrawable:vectordrawable-animated:1.1.0:aar
androidx.versionedparcelable:versionedparcelable:1.1.1:aar
androidx.viewpager:viewpager:1.0.0:aar
androidx.viewpager2:viewpager2:1.0.0:aar
com.google.android.material:material:1.12.0:aar
com.google.code.gson:gson:2.10.1:jar
com.squareup.okhttp3:okhttp:4.12.0:jar
com.squareup.okio:okio-jvm:3.6.0:jar
com.squareup.retrofit2:converter-gson:2.11.0:jar
com.squareup.retrofit2:retrofit:2.11.0:jar
org.jetbrains.kotlin:kotlin-stdlib:1.9.10:jar
org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:1.6.4:jar
androidx.test:monitor:1.8.0:aar
androidx.test.espresso:espresso-idling-resource:3.7.0:aar"

rm -rf "$aardir" "$gen"
mkdir -p "$aardir" "$classes" "$tclasses" "$gen"

res_args=()
declare -A lib_rtxt=()
for lib in $libraries; do
  IFS=: read -r g a v e <<< "$lib"
  f=$repo/${g//.//}/$a/$v/$a-$v.$e
  [ -f "$f" ] || mvn -B -ntp -q dependency:get -Dartifact="$g:$a:$v:$e" -Dtransitive=false -Dmaven.repo.local="$repo"
  dest=$classes
  [ "$g" = androidx.test ] || [ "$g" = androidx.test.espresso ] && dest=$tclasses
  if [ "$e" = jar ]; then
    unzip -q -o "$f" -d "$dest"
    continue
  fi
  d=$aardir/$a-$v
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  [ "$dest" = "$tclasses" ] && continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    lib_rtxt[$p]+="$d/R.txt"$'\n'
  fi
done
for c in "$classes" "$tclasses"; do
  rm -rf "$c/META-INF/MANIFEST.MF" "$c/module-info.class" "$c/META-INF/versions"
done

lib_res=()
for ((i = 1; i < ${#res_args[@]}; i += 2)); do lib_res+=("${res_args[i]}"); done
if [ ${#lib_res[@]} -gt 0 ]; then
  find "${lib_res[@]}" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]+)">([^<]*%p?)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "${lib_res[@]}" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  macros=$out/macros.sed
  echo '/<macro name=/d' > "$macros"
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "${lib_res[@]}" \
    | sed -E 's#<macro name="([^"]+)">[[:space:]]*([^<]*[^[:space:]<])[[:space:]]*</macro>#\1 \2#' \
    | while read -r n v; do
        v=${v//\\/\\\\}; v=${v//&/\\&}; v=${v//#/\\#}
        printf 's#@macro/%s([^A-Za-z0-9_]|$)#%s\\1#g\n' "$n" "$v"
      done >> "$macros"
  for _ in 1 2 3 4 5; do
    mapfile -t files < <(grep -rlE '@macro/|<macro name=' "${lib_res[@]}" || true)
    [ ${#files[@]} -eq 0 ] && break
    sed -i -E -f "$macros" "${files[@]}"
  done
fi

# Public framework attrs and colours newer than Debian's API-29 framework-res.apk (android:lStar,
# system_* colours), with their ids from android-all: a second "android" package for aapt's -I.
sup=$out/framework-supplement
mkdir -p "$sup/res/values"
aapt dump resources "$fwres" 2>/dev/null \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' > "$out/fw-known.txt"
javap -constants -cp "$aall" 'android.R$attr' 'android.R$color' \
  | awk -v known="$out/fw-known.txt" 'BEGIN { while ((getline k < known) > 0) have[k] = 1; print "<resources>" }
      /^public final class android\.R\$/ { split($4, a, "$"); t = a[2]; sub(/ .*/, "", t) }
      / public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n = $5; v = $7; sub(/;/, "", v)
        if ((t "/" n) in have) next
        print t == "attr" ? "<attr name=\"" n "\" format=\"float\"/>" : "<color name=\"" n "\">#ff000000</color>"
        printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v }
      END { print "</resources>" }' > "$sup/res/values/values.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$sup/AndroidManifest.xml"
aapt package -f -x -M "$sup/AndroidManifest.xml" -S "$sup/res" -F "$out/framework-supplement.apk"

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -S "$appres" "${res_args[@]}" \
  -I "$out/framework-supplement.apk" -I "$fwres" -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_" 2> >(grep -v -E '^ResourceType W .*(entry count inconsistent|is beyond type entryCount|is larger than entry count)' >&2)

for p in "${!lib_rtxt[@]}"; do
  [ "$p" = "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)" ] && continue
  mkdir -p "$gen/${p//.//}"
  mapfile -t rfiles < <(printf '%s' "${lib_rtxt[$p]}")
  awk -v pkg="$p" '
    NR == FNR {                                   # the app R.txt: final ids
      k = $2 " " $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); val[k] = v } else val[k] = $4
      next }
    {                                             # a library R.txt: which symbols
      k = $2 " " $3
      if (k in done) next
      done[k] = 1
      if (!(k in val)) next
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) {
        t = order[i]
        print "  public static final class " t " {\n    private " t "() {}"
        printf "%s", body[t]
        print "  }" }
      print "}" }
  ' "$out/R.txt" "${rfiles[@]}" > "$gen/${p//.//}/R.java"
done

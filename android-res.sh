#!/bin/bash
# Run by Maven (generate-sources, cwd = project dir) after maven-dependency-plugin copied the AARs to target/aar*.
# 1) AAR classes.jar (+ libs/*.jar) -> target/classes (test-only AARs -> target/test-classes)
# 2) data-binding layouts: strip <layout>/<data>, add the view tags, as AGP does
# 3) Debian's aapt: resource APK (with assets) + R classes (the app's, the base library's and each AAR's), compiled into target/classes
# 4) com/android/tools/test_config.properties tells Robolectric where the manifest and resource APK are
set -euo pipefail
command -v aapt xsltproc unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { echo "run: apt-get install -y aapt android-framework-res xsltproc unzip" >&2; exit 1; }
T=target; rm -rf $T/ax $T/res $T/r; mkdir -p $T/classes $T/test-classes/com/android/tools $T/r src/main/assets
for a in $T/aar/*.aar $T/aar-test/*.aar; do [ -f "$a" ] || continue
  d=$T/ax/$(basename "$(dirname "$a")")/$(basename "$a" .aar); out=$T/classes; [[ $a == */aar-test/* ]] && out=$T/test-classes
  mkdir -p "$d"; unzip -qo "$a" -d "$d"; for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
done
S=(); for d in $T/ax/aar/*; do [ -d "$d/res" ] && S+=(-S "$d/res"); done
cp -r src/main/res $T/res
sed -i 's|"@id/|"@+id/|g' $(find $T/res -name '*.xml')  # aapt (unlike aapt2) rejects forward @id/ references
# aapt (Android 10) rejects some AAPT2-era values: <id name=../>, format= on android: attrs, android:lStar (API 31)
sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
  -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' $T/res/values*/*.xml $T/ax/aar/*/res/values*/*.xml
cat > $T/db.xsl <<'XSL'
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:android="http://schemas.android.com/apk/res/android">
  <xsl:param name="tag"/>
  <xsl:template match="@*|node()"><xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy></xsl:template>
  <xsl:template match="/layout"><xsl:apply-templates select="*[not(self::data)]"/></xsl:template>
  <xsl:template match="@*[starts-with(.,'@{') or starts-with(.,'@={')]"/>
  <xsl:template match="@*[starts-with(.,'@{') or starts-with(.,'@={')][contains(.,'default=')]">
    <xsl:attribute name="{name()}" namespace="{namespace-uri()}"><xsl:value-of
      select="normalize-space(substring-before(substring-after(.,'default='),'}'))"/></xsl:attribute>
  </xsl:template>
  <xsl:template match="/layout/*|*[not(self::include)][include or @*[starts-with(.,'@{') or starts-with(.,'@={')]]">
    <xsl:copy>
      <xsl:copy-of select="/layout/namespace::*"/>
      <xsl:apply-templates select="@*"/>
      <xsl:attribute name="android:tag"><xsl:choose>
        <xsl:when test="parent::layout"><xsl:value-of select="$tag"/>_0</xsl:when>
        <xsl:otherwise>binding_<xsl:value-of select="1 + count((preceding::*|ancestor::*)[parent::*/parent::*]
          [not(self::include)][include or @*[starts-with(.,'@{') or starts-with(.,'@={')]])"/></xsl:otherwise>
      </xsl:choose></xsl:attribute>
      <xsl:apply-templates select="node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
XSL
for f in $(grep -l '<layout' $T/res/layout*/*.xml || true); do
  xsltproc --stringparam tag "$(basename "$(dirname "$f")")/$(basename "$f" .xml)" -o "$f" $T/db.xsl "$f"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r --output-text-symbols $T/r -F $T/app.ap_
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/r/cn/belmeria/android  # the base library's R: the same merged symbols under its own package
sed "s/^package $app;/package cn.belmeria.android;/" $T/r/${app//.//}/R.java > $T/r/cn/belmeria/android/R.java
for d in $T/ax/aar/*; do [ -s "$d/R.txt" ] || continue  # each AAR's R: the symbols of its R.txt, with the app's ids
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"); mkdir -p $T/r/${p//.//}
  awk -v p=$p 'NR==FNR {k=$1" "$2" "$3; $1=$2=$3=""; v[k]=$0; next} (k=$1" "$2" "$3) in v {c[$2]=c[$2] "public static "$1" "$3" ="v[k]";\n"}
    END {print "package "p"; public final class R {"; for (t in c) print "public static final class "t" {\n"c[t]"}"; print "}"}' \
    $T/r/R.txt "$d/R.txt" > $T/r/${p//.//}/R.java
done
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/app.ap_" "$app" > $T/test-classes/com/android/tools/test_config.properties

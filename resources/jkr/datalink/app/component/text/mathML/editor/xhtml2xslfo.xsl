<?xml version="1.0" encoding="UTF-8"?>
<!-- XHTML with MathML (as written by the TeX to MathML action) to XSL-FO: one block per paragraph or
     division, each formula as a foreign object. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format" xmlns:h="http://www.w3.org/1999/xhtml"
    xmlns:m="http://www.w3.org/1998/Math/MathML" exclude-result-prefixes="h">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>
  <xsl:template match="/">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-height="29.7cm" page-width="21cm" margin="2cm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:flow flow-name="xsl-region-body" font-size="12pt">
          <fo:block>
            <xsl:apply-templates select="//*[local-name()='body']/node()"/>
          </fo:block>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
  <xsl:template match="*[local-name()='p' or local-name()='div' or local-name()='h1' or local-name()='h2']">
    <fo:block space-after="6pt"><xsl:apply-templates/></fo:block>
  </xsl:template>
  <xsl:template match="m:math">
    <fo:instream-foreign-object>
      <xsl:copy-of select="."/>
    </fo:instream-foreign-object>
  </xsl:template>
  <xsl:template match="m:annotation|m:annotation-xml"/>
  <xsl:template match="*"><xsl:apply-templates/></xsl:template>
</xsl:stylesheet>

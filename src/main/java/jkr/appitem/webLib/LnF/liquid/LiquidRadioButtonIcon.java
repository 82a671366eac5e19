/*
 * Radio button icon that reuses LiquidCheckBoxIcon with its own Skin, created on first use and
 * shared by all instances.
 */
package jkr.appitem.webLib.LnF.liquid;

import jkr.appitem.webLib.LnF.liquid.skin.Skin;

class LiquidRadioButtonIcon extends LiquidCheckBoxIcon {
    static Skin skin;

    @Override
    public Skin getSkin() {
        if (skin == null)
            skin = new Skin("radiobutton.png", 8, 0);
        return skin;
    }
}

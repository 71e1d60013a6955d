package com.bratedex.colekbayar.blujek.views;

/**
 * The stop button (btn_stop) of InstantOjekFragment. When the server still holds 22, this posts 23; any
 * other server status is saved and routed through applyStage.
 */
class StageTwoClickListener extends StageOneClickListener {

    StageTwoClickListener(InstantOjekFragment fragment) {
        super(fragment, 22, "23");
    }
}

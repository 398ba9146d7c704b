// Stand-in for the EditCodeView library's listener, because no registry here serves it.
package com.bigbangbutton.editcodeview;

public interface EditCodeListener {

    /** Called once each time all the code's digits have been typed. */
    void onCodeReady(String code);
}

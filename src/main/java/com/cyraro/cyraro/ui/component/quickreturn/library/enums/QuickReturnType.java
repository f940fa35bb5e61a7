package com.cyraro.cyraro.ui.component.quickreturn.library.enums;

/**
 * The Quick Return View Type Enum
 */
public enum QuickReturnType {

    HEADER,
    FOOTER,
    BOTH,
    GOOGLE_PLUS,
    TWITTER
}

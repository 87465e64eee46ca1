package com.belnofen.tools;

public final class R {
    private R() {
    }
}

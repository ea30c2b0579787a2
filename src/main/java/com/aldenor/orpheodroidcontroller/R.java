package com.aldenor.orpheodroidcontroller;

/**
 * Resources of the project
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static int custom_download_process = 0x7f110073;

        private string() {
        }
    }
}

package fr.brateria.uartreceiver;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131820619;

        private string() {}
    }

    public static final class xml {
        public static int usb_device_filter = 2132017159;

        private xml() {}
    }
}

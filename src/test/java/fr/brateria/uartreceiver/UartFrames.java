package fr.brateria.uartreceiver;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.os.Looper;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A USB hub as Robolectric's USB shadows see it, and remote frames handed to a connection as its
 * thread hands on what it reads.
 */
public class UartFrames {

    public static final int VENDOR_ID = 0x0424;

    /**
     * @return a hub with the given product id and one interface
     */
    public static UsbDevice hub(int productId) {
        UsbConfiguration configuration = new UsbConfiguration(1, "uart", 0, 50);
        // Interface class 0xff is vendor-specific.
        configuration.setInterfaces(new Parcelable[] {new UsbInterface(0, 0, "uart", 0xff, 0, 0)});
        // The vendor id together with the given product id is what a connection or attach handler
        // matches; the serial reader answers "0001".
        return new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, productId, 9, 0, 0, "Microchip", "hub", "1.0",
                new UsbConfiguration[] {configuration}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    /**
     * @return a 10-byte frame: a byte before the start byte 0xB6, the command, bytes 3 to 8 and
     * the CRC-8 (polynomial 0x97) of bytes 1 to 8
     */
    public static byte[] frame(int command, int... bytes3To8) {
        byte[] frame = new byte[10];
        // Byte 0 stays 0, the byte before the start byte.
        frame[1] = (byte) 0xB6;
        frame[2] = (byte) command;
        for (int i = 0; i < 6; i++) {
            // Needs at least six values; extra values are ignored, and each keeps only its low 8
            // bits.
            frame[3 + i] = (byte) bytes3To8[i];
        }
        int crc = 0;
        for (int i = 1; i <= 8; i++) {
            crc ^= frame[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                // MSB-first CRC-8 with initial value 0 and no final XOR.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x97) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        frame[9] = (byte) crc;
        return frame;
    }

    /**
     * Hands the frame to the connection in a 20-byte buffer, then delivers the broadcasts it sent.
     */
    public static void hand(UartConnection connection, byte[] frame) {
        ArrayList<Byte> buffer = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Zero padding up to 20 bytes; frame.length tells the connection how many bytes are
            // real.
            buffer.add(i < frame.length ? frame[i] : 0);
        }
        connection.checkFrameForCommands(buffer, frame.length);
        // Delivers the broadcasts the connection posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Base thread class for a UART link: it turns buffered bytes into 10-byte remote frames and
 * broadcasts each decoded command as an Android intent, leaving device control (LEDs, hub, codec,
 * firmware, power delivery) to subclasses. checkFrameForCommands takes a buffer of received bytes,
 * resynchronizes on the header byte and checks the CRC-8. For a valid frame,
 * sendRemoteCommandIntent decodes the command and its fields into extras, with decodeSync and
 * bytesToInt doing the field arithmetic. UartReceiver listens for the ACTION_* broadcasts and
 * reads the REMOTE_COMMAND_EXTRA_* keys, while UartService listens for ACTION_ERROR. The stop
 * flag, raised by interrupt(), is what isRunning() reports, and UartService uses it to decide
 * whether an existing connection must be interrupted and joined.
 */
package fr.brateria.uartreceiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class UartConnection extends Thread {
    // Remote type definitions
    private static final byte REMOTE_HEADER_UART = (byte) 0xb6;
    /**
     * A frame is 10 bytes: byte 1 is REMOTE_HEADER_UART, byte 2 the command, bytes 3 to 8 command
     * data with byte 8 the group, and byte 9 a CRC-8 over bytes 1 to 8; byte 0 is not read by the
     * decoding here.
     */
    protected static final int FRAME_SIZE = 10;

    /**
     * Parameters of a most-significant-bit-first CRC-8 with polynomial 0x97; WIDTH is 8, so the
     * data shift in crc8 is zero.
     */
    private static final byte TOPBIT = (byte) (1 << 7);
    private static final byte POLYNOMIAL = (byte) 0x97;
    private static final byte WIDTH = (byte) (8 * 1);

    // Remotes commands
    static final String REMOTE_COMMAND_EXTRA_COMMAND = "command";
    /**
     * Extra keys shared with UartReceiver.onCommand, which must read each with the type written
     * here: int for track number and route id, long for time code and timestamp.
     */
    static final String REMOTE_COMMAND_EXTRA_TIME_CODE = "timeCode";
    static final String REMOTE_COMMAND_EXTRA_TIMESTAMP = "timestamp";
    static final String REMOTE_COMMAND_EXTRA_TRACK_NUMBER = "trackNumber";
    static final String REMOTE_COMMAND_EXTRA_GROUP = "group";
    static final String REMOTE_COMMAND_EXTRA_ROUTE_ID = "routeId";

    // Actions
    protected static final String ACTION_REMOTE_COMMAND_RECEIVED = "fr.brateria.uartreceiver.RemoteCommandReceived";
    /**
     * UartReceiver registers for every one of these actions except ACTION_ERROR, which UartService
     * handles by scheduling a reconnect.
     */
    protected static final String ACTION_CONNECTED = "fr.brateria.uartreceiver.Connected";
    protected static final String ACTION_DISCONNECTED = "fr.brateria.uartreceiver.Disconnected";
    protected static final String ACTION_ERROR = "fr.brateria.uartreceiver.Error";
    protected static final String ACTION_JACK_CONNECTED = "fr.brateria.uartreceiver.JackConnected";
    protected static final String ACTION_JACK_DISCONNECTED = "fr.brateria.uartreceiver.JackDisconnected";
    protected static final String ACTION_BARREL_JACK_CONNECTED = "fr.brateria.uartreceiver.BarrelJackConnected";
    protected static final String ACTION_BARREL_JACK_DISCONNECTED = "fr.brateria.uartreceiver.BarrelJackDisconnected";

    private static final String LOG_TAG = UartConnection.class.getSimpleName();
    protected final Context context;
    /**
     * Raised by interrupt(); isRunning() reports its negation.
     */
    protected boolean stop = false;
    /**
     * Left to subclasses to set; read through isConnected() by UartService.Binder.
     */
    protected boolean isConnected = false;

    public UartConnection(Context context) {
        super();
        this.context = context;
    }

    boolean isRunning() {
        return !stop;
    }

    boolean isConnected() {
        return isConnected;
    }

    /**
     * Raises stop before the thread interrupt so isRunning() turns false even when the thread is
     * not blocked in an interruptible call.
     */
    @Override
    public void interrupt() {
        stop = true;
        super.interrupt();
    }

    /**
     * remove parsed Flies and check commands
     */
    protected int checkFrameForCommands(ArrayList<Byte> frame, int remainingLength) {
        int i = 0;
        // Work on a copy so bytes can be dropped from its front; frame itself is only rewritten on
        // return, with the leftover bytes moved to its start.
        ArrayList<Byte> origFrame = new ArrayList<Byte>(frame);

        // Nothing buffered: the count is returned unchanged, whether 0 or negative.
        if (remainingLength <= 0) {
            return remainingLength;
        }

        // Local flag, separate from the thread's stop field; it is set after the first valid
        // frame, so one call decodes at most one command.
        boolean stop = false;
        while (!stop) {
            // With fewer than 3 bytes the method waits for more data, copying what is left back to
            // the front of frame.
            if (remainingLength < 3) {
                // not enough data in frame to decode availability
                for (i = 0; i < remainingLength; i++) {
                    frame.set(i, origFrame.get(i));
                }

                return remainingLength;
            } else {
                // Resynchronize by sliding one byte at a time until index 1 holds the header; for
                // example with 13 bytes and no header at index 1, byte 0 is dropped and the search
                // continues with 12.
                if (origFrame.get(1) != REMOTE_HEADER_UART) {
                    // drop incorrect data
                    remainingLength--;
                    origFrame.remove(0);
                } else {
                    // Header found but the frame is incomplete: the partial frame is kept at the
                    // front of frame for the next call.
                    if (remainingLength < FRAME_SIZE) {
                        // not enough data in frame to decode command
                        for (i = 0; i < remainingLength; i++) {
                            frame.set(i, origFrame.get(i));
                        }

                        return remainingLength;
                    } else {
                            //vérif crc8
                        ArrayList<Byte> commandToCalculate = new ArrayList<Byte>(origFrame.subList(1, origFrame.size()));

                        // crc8 reads the first 8 entries of the sub-list that starts at index 1,
                        // so frame bytes 1 to 8, header included.
                        byte calculatedCrc8 = crc8(commandToCalculate,8 );

                        byte receivedCrc8 = origFrame.get(9);
                            // A mismatch is treated like a false header: one byte is dropped and
                            // the scan resumes, so a header value that appeared inside data does
                            // not hide a real frame that follows.
                            if ( receivedCrc8 != calculatedCrc8 )
                            {

                                Log.d(LOG_TAG, "Bad crc 8");

                                // drop incorrect data
                                remainingLength--;
                                origFrame.remove(0);
                            }
                            else {


                            // detected correct incoming command
                            if ((origFrame.get(2) & 0xFF) >= 0x80 && (origFrame.get(2) & 0xFF) <= 0x84) {


                                //this is a synchro command from test interface station
                                sendSynchroIntent(origFrame, FRAME_SIZE);
                                // Setting the count to 0 discards every buffered byte, including
                                // any that follow this frame.
                                remainingLength = 0;

                                Log.d(LOG_TAG, "Remote Ir Uart Synchro");
                            } else {

                                // Broadcast, then shift the bytes after this frame to the front of
                                // frame; for example 13 valid bytes leave indices 10 to 12 copied
                                // to 0 to 2 and a return of 3.
                                sendRemoteCommandIntent(origFrame);
                                for (i = 0; i < remainingLength - FRAME_SIZE; i++) {
                                    frame.set(i, origFrame.get(i + FRAME_SIZE));
                                }
                                remainingLength -= FRAME_SIZE;


                            }
                            // Ends the loop after one decoded frame; further complete frames in
                            // the buffer wait for the next call.
                            stop = true;
                        }

                    }
                }
            }
        }

        // The result is how many leading entries of frame still hold unconsumed bytes; entries
        // past that count are stale.
        return remainingLength;
    }


    /**
     * Maps the command byte at index 2 to a RemoteCommand by comparing it with each getNumVal();
     * bytes 6 and 7 give a big-endian track number for PLAY and STOP or a route id for
     * FORCE_ROUTE, and the SMPTE commands are decoded by decodeSync with their frame rate.
     */
    private void sendRemoteCommandIntent(ArrayList<Byte> origFrame) {
        final Intent intent = new Intent(ACTION_REMOTE_COMMAND_RECEIVED);

        Byte command = origFrame.get(2);

        Log.d(LOG_TAG, "sendRemoteCommandIntent: command=" + String.format("0x%04X", command));
        if (command == RemoteCommand.PLAY.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.PLAY);
            intent.putExtra(REMOTE_COMMAND_EXTRA_TRACK_NUMBER, bytesToInt(origFrame.get(6), origFrame.get(7)));
        } else if (command == RemoteCommand.STOP.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.STOP);
            intent.putExtra(REMOTE_COMMAND_EXTRA_TRACK_NUMBER, bytesToInt(origFrame.get(6), origFrame.get(7)));
        } else if (command == RemoteCommand.FORCE_ROUTE.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.FORCE_ROUTE);
            intent.putExtra(REMOTE_COMMAND_EXTRA_ROUTE_ID, bytesToInt(origFrame.get(6), origFrame.get(7)));
        } else if (command == RemoteCommand.ALARM_START.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.ALARM_START);
        } else if (command == RemoteCommand.ALARM_STOP.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.ALARM_STOP);
        } else if (command == RemoteCommand.BEEP.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.BEEP);
        } else if (command == RemoteCommand.TURN_OFF.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.TURN_OFF);
        } else if (command == RemoteCommand.SMPTE_PAL_SECAM.getNumVal() || command == RemoteCommand.SMPTE_DEFAULT.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.SMPTE_PAL_SECAM);
            decodeSync(origFrame, intent, 25);
        } else if (command == RemoteCommand.SMPTE_NTSC.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.SMPTE_NTSC);
            decodeSync(origFrame, intent, 29.97);
        } else if (command == RemoteCommand.SMPTE_CINEMA.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.SMPTE_CINEMA);
            decodeSync(origFrame, intent, 24);
        } else if (command == RemoteCommand.USB_MODE.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.USB_MODE);
        } else if (command == RemoteCommand.TEST_BENCH.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.TEST_BENCH);
        } else if (command == RemoteCommand.MASTER.getNumVal()) {
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.MASTER);
        }
        else{
            // An unmatched byte is still broadcast, as NO_COMMAND, with timestamp and group.
            intent.putExtra(REMOTE_COMMAND_EXTRA_COMMAND, RemoteCommand.NO_COMMAND);
        }
        // Wall-clock time of decoding in milliseconds, which UartReceiver passes to onSync
        // alongside the time code.
        intent.putExtra(REMOTE_COMMAND_EXTRA_TIMESTAMP, System.currentTimeMillis());
        // Group is byte 8; UartReceiver reads it back with getByte.
        intent.putExtra(REMOTE_COMMAND_EXTRA_GROUP, origFrame.get(8));
        context.sendBroadcast(intent);
    }

    /**
     * Track number comes from bytes 3 and 4; bytes 5 to 7 form an unsigned 24-bit big-endian frame
     * count, converted to milliseconds and truncated. For example, count 25 at 25 fps gives 1000
     * ms, and count 30 at 29.97 fps gives 30000 / 29.97 = 1001.0, stored as 1001 ms.
     */
    private void decodeSync(List<Byte> origFrame, Intent intent, double frameRate) {
        intent.putExtra(REMOTE_COMMAND_EXTRA_TRACK_NUMBER, bytesToInt(origFrame.get(3), origFrame.get(4)));
        long timeCode = ByteBuffer.wrap(
                new byte[]{0, 0, 0, 0, 0, origFrame.get(5), origFrame.get(6), origFrame.get(7)})
                .getLong();
        intent.putExtra(REMOTE_COMMAND_EXTRA_TIME_CODE, (long) ((timeCode * 1000) / frameRate));
    }

    /**
     * Combines two bytes big-endian into an unsigned value from 0 to 65535; for example 0x01, 0x02
     * gives 258 and 0xFF, 0xFF gives 65535.
     */
    private int bytesToInt(byte b1, byte b2) {
        return ByteBuffer.wrap(new byte[]{0, 0, b1, b2}).getInt();
    }

    /**
     * Logs only; unlike sendRemoteCommandIntent it broadcasts nothing.
     */
    private void sendSynchroIntent(ArrayList<Byte> origFrame, int remainingLength) {
        Log.i(LOG_TAG,"Synchro command received");
    }

    /**
     * Bitwise CRC-8 with initial value 0 and no final XOR over the first length entries of buffer;
     * offset is a byte, so length must stay below 128. Each input byte is XORed into remainder,
     * then 8 left shifts follow, XORing in POLYNOMIAL whenever the bit shifted out was set.
     */
    private byte crc8(final ArrayList<Byte> buffer, int length)
    {
        byte remainder = (byte) 0x00;

        /*
         * For each byte or message in the buffer.
         */
        for (byte offset = 0; offset < length; ++offset )
        {
            remainder ^= (buffer.get(offset) << (WIDTH - 8));

            /*
             * Perform modulo-2 division, a bit at a time.
             */
            for (byte bit = 8; bit > 0; --bit)
            {
                /*
                 * Try to divide the current data bit.
                 */
                if ((remainder & TOPBIT) != 0)
                {
                    // The cast keeps only the low 8 bits after the shift.
                    remainder = (byte) ((remainder << 1) ^ POLYNOMIAL);
                }
                else
                {
                    remainder = (byte) (remainder << 1);
                }
            }
        }

        /*
         * The final remainder is the CRC result.
         */
        return (remainder);

    }


    /*
   -- Definitions --
    */


    public abstract long getPowerDeliveryVersion() throws IOException;

    /**
     * Used by UartReceiver.getLedsManager, which calls initLed on the result.
     */
    public abstract LedsManager getLedsManager();

    public abstract void flexUsbHub() throws IOException;

    public abstract void enableCodec() throws IOException;

    public abstract void disableCodec() throws IOException;

    public abstract boolean installPowerDeliveryFirmware(InputStream inputStream, long length) throws IOException;

    public abstract boolean installUsbHubFirmware(InputStream inputStream) throws IOException;

    public abstract void resetPowerDelivery() throws IOException;

    /**
     * UartReceiver treats a null hub as the device not being ready and either throws or returns
     * null.
     */
    public abstract UsbHub getHub();
}

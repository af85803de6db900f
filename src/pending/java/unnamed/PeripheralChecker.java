/*
 * Answers whether external input or audio hardware is present, and wires up broadcast receivers
 * for Bluetooth and USB events. The static checks query the platform on every call: Bluetooth
 * headset state and bonded devices, the keyboard type in the resource configuration, product names
 * of attached USB devices, and a scan of sound cards. hasPeripheral combines the audio-card and
 * headset checks. The register methods attach either caller-supplied receivers or this class's own
 * receivers to a Context, and unregisterSafely detaches one. Instances also hold a Bluetooth
 * adapter, a request code and a USB receiver, used by requestEnable and registerReceivers.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Set;

public class PeripheralChecker {

    /**
     * Precondition: the adapter field must be set, and context must be an Activity or the cast
     * throws ClassCastException. When Bluetooth is off, this starts the system enable prompt,
     * whose result arrives in that activity's onActivityResult under requestCode.
     */
    private void requestEnable(Context context) {
        if (!adapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableBtIntent, requestCode);
        }
    }

    /**
     * Returns true only when the headset profile reports a connection and some bonded device
     * passes isHeadsetClass. These two are checked separately, so the matching device need not be
     * the connected one. Returns false when there is no adapter or Bluetooth is off.
     */
    public static boolean hasConnectedHeadset() {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            int headsetState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (headsetState == BluetoothProfile.STATE_CONNECTED) {
                Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
                for (BluetoothDevice device : pairedDevices) {
                    // Devices with no Bluetooth class are skipped, since the class is needed for
                    // the match below.
                    if(device.getBondState() == BluetoothDevice.BOND_BONDED && device.getBluetoothClass() != null) {
                        int cls = device.getBluetoothClass().getDeviceClass();

                        if(isHeadsetClass(device, cls)) {
                            return true;
                        }

                    }

                }
            }
        }

        return false;
    }

    public static boolean hasHardwareKeyboard(Context context) {

        // Only a QWERTY keyboard counts; other keyboard types, such as a twelve-key pad, and
        // having no keyboard both give false.
        return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasUsbMouse(Context context) {
        // Returns true if any attached USB device's product name contains the word in one of three
        // casings; the loop does not stop at the first match, but the result is the same.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        boolean isMouseConnected = false;
        for (UsbDevice device : deviceList.values()) {
            String productName = device.getProductName();
            if(productName != null) {
                // Only these three spellings match, so a name such as "Optical MoUse" is not
                // recognised; devices with no product name are skipped.
                if(productName.contains("Mouse") || productName.contains("mouse") || productName.contains("MOUSE")) {
                    isMouseConnected = true;
                }
            }
        }

        return isMouseConnected;
    }


    /**
     * Returns true only if at least one interface has the audio class and none has the video
     * class. A camera exposing both audio and video interfaces gives false, and so does a device
     * with no interfaces.
     */
    private static boolean isAudioOnlyUsb(UsbDevice device) {
        boolean isAudio = false;
        boolean hasVideo = false;
        int interfaceCount = device.getInterfaceCount();
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface usbInterface = device.getInterface(i);
            int interfaceClass = usbInterface.getInterfaceClass();
            if (interfaceClass == UsbConstants.USB_CLASS_VIDEO) {
                hasVideo = true;
            } else if (interfaceClass == UsbConstants.USB_CLASS_AUDIO) {
                isAudio = true;
            }

        }

        if (!hasVideo && isAudio) {
            return true;
        }

        return false;
    }

    /**
     * Pairs the card list and the checker by index: the i-th loaded card is checked using index i
     * on the checker, so both must list cards in the same order. Returns true at the first card
     * that has both an input and an output stream.
     */
    public static boolean hasExternalAudioCard() {
        AudioCardList dataList = new AudioCardList();
        dataList.load();

        AudioCardChecker audioCardChecker = new AudioCardChecker();
        audioCardChecker.scan();

        for (int i = 0; i < dataList.size(); i++) {
            // The card with exactly this name is skipped even if it has both streams.
            if(!dataList.get(i).name.equals("msm8974-taiko-l - msm8974-taiko-liquid-snd-card")) {
                boolean inputStreamExist = audioCardChecker.hasInputStream(i);
                boolean outputStreamExist = audioCardChecker.hasOutputStream(i);
                if(inputStreamExist && outputStreamExist) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void registerStateReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
    }

    static BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the intent carries no state extra.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

        }
    };

    /**
     * Static, so one receiver object is shared by every instance; registerReceivers subscribes it
     * to discovery start and finish, device found and bond state changes.
     */
    static BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:

                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:

                    break;
                case BluetoothDevice.ACTION_FOUND:

                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:

                    break;
            }
        }
    };

    static BroadcastReceiver scanModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scanMode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, -1);

        }
    };

    /**
     * The caller's receiver gets ACL connected, disconnect-requested and disconnected broadcasts;
     * the caller keeps the receiver and must unregister it.
     */
    public static void registerAclReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Set by registerReceivers; each call replaces it with a new receiver bound to that call's
     * listener.
     */
    private BroadcastReceiver usbReceiver;

    interface UsbEventListener {
        void onDetached();
        void onAttached();
    }
    private void registerReceivers(Context context, UsbEventListener listener) {
        // Captures the listener, so attach and detach events go to the listener passed to this
        // call; any other action is ignored.
        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                    listener.onAttached();
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                    listener.onDetached();
                }
            }
        };



        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Along with the USB receiver, the class-wide discovery and scan-mode receivers are
        // registered on the same context.
        context.registerReceiver(usbReceiver, usbFilter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter2.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter2.addAction(BluetoothDevice.ACTION_FOUND);
        filter2.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(discoveryReceiver, filter2);

        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        context.registerReceiver(scanModeReceiver, filter3);
    }

    public static void registerUsbReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, usbFilter);
    }

    /**
     * Only null is guarded: a receiver that was never registered with this context still makes the
     * platform throw IllegalArgumentException.
     */
    public static void unregisterSafely(Context context, BroadcastReceiver receiver) {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
    }


    private static boolean isBluetoothAvailable() {
        // A null default adapter means the device has no Bluetooth hardware.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean hasPeripheral(Context context) {

        // The audio-card scan runs first; the Bluetooth headset query runs only when no qualifying
        // card is found.
        if(hasAudioPeripheral(context)) {
            return true;
        }

        if(hasConnectedHeadset()) {
            return true;
        }

        return false;
    }

    public static boolean hasAudioPeripheral(Context context) {


        return hasExternalAudioCard();
    }

    BluetoothAdapter adapter;

    /**
     * Identifies the enable-Bluetooth request when its result comes back to the activity.
     */
    final int requestCode = 100;
    private static boolean isHeadsetClass(BluetoothDevice device, int cls) {
        // A device whose name contains this fixed substring counts as a headset whatever its
        // class; the name is checked for null before the substring test.
        if(device.getName() != null && device.getName().contains("Jabra")) {
            return true;
        }


        // The major audio/video value is listed along with the specific audio and video device
        // classes, so every one of these, including cameras, monitors and toys, counts as a
        // headset.
        switch (cls) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
            case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
            case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
            case BluetoothClass.Device.AUDIO_VIDEO_VCR:
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA:
            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
                return true;
        }
        return false;
    }

    private static boolean isAudioOrVideo(int deviceClass) {
        return deviceClass == 1 || deviceClass == 14;
    }
}

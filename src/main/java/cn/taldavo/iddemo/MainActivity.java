/*
 * Reads identity-card records through LotusCardDriver and shows the decoded fields and photo in an
 * on-screen log. A card is reached in one of three ways: an NFC-B tag delivered by reader mode on
 * API 19 and up, an NFC-B tag delivered by foreground-dispatch intents on older devices, or a USB
 * reader matched by vendor and product ID. During a read the driver calls back into this activity.
 * callBackExtendIdDeviceProcess relays length-prefixed commands to the NFC tag, and
 * callBackReadWriteProcess moves 64-byte packets over the claimed USB endpoints. All paths share
 * the driver handle m_lDevice, which is opened lazily, and onResume and onPause must enable and
 * disable dispatch and reader mode as a pair.
 */
package cn.taldavo.iddemo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.lotuscard.ILotusCallBack;
import cc.lotuscard.LotusCardDriver;
import cc.lotuscard.LotusCardParam;
import cc.lotuscard.TwoIdInfoParam;

import com.pelretra.dabai.utils.SpHelper;
import com.zooch.saifu.R;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity  implements ILotusCallBack {

	/**
	 * Broadcast action of the PendingIntent handed to UsbManager.requestPermission in
	 * findUsbReader.
	 */
	private static final String usbPermissionAction = "com.android.example.USB_PERMISSION";
	private static final int requestCode = 0;
	private static final String logTag = "IdDemo";
	/** The ID decode server's address: a setting in the app's address store, the given address by default. */
	public static final String ID_DECODE_SERVER_KEY = "id_decode_server";
	public static final String DEFAULT_ID_DECODE_SERVER = "203.0.113.30";
	/**
	 * findUsbReader treats a device as the reader only when both this vendor ID and the product ID
	 * below match.
	 */
	private final int vendorId = 1306;
	private final int productId = 20763;

	/**
	 * Connection and endpoints set by findUsbReader and used by callBackReadWriteProcess, which
	 * refuses to transfer while any of the three is null.
	 */
	private UsbDeviceConnection m_lpDevice = null;
	private UsbEndpoint m_InEndpoint =null;
	private UsbEndpoint m_OutEndpoint =null;

	private Handler m_Handler = null;
	private CheckBox m_checkBox1;
	/**
	 * readerFound is overwritten in onCreate with the result of findUsbReader and only decides
	 * which message is logged.
	 */
	private Boolean defaultReaderFound = true;
	private Boolean readerFound = defaultReaderFound;
	private Activity m_IntentInstance=null;
	/**
	 * Driver handle from OpenDevice, where -1 means not opened yet; each of the three read paths
	 * opens it on first use and then reuses it.
	 */
	private long m_lDevice = -1;
	/**
	 * The pending intent, filters and tech lists are built once in onCreate and passed to
	 * enableForegroundDispatch on every onResume.
	 */
	private PendingIntent mPendingIntent;
	private IntentFilter[] mFilters;
	private String[][] mTechLists;
	private LotusCardDriver m_LCReader;
	private TextView m_txtFinish;

	/**
	 * Number of commands relayed by callBackExtendIdDeviceProcess, shown through
	 * updateCommandIndex; only the reader-mode path resets it to zero before a read.
	 */
	private int m_iCountOfUpgradeCallBack = 0;


	private UsbManager usbManager = null;
	private UsbDevice usbDevice = null ;
	private UsbInterface usbInterface = null;
	private UsbDeviceConnection deviceConnection = null;


	/**
	 * Device path of the matched USB reader, only logged in onCreate.
	 */
	private String m_sNodeName;

	/**
	 * Finds the first attached device with the expected IDs, opens it, claims interface 0 and
	 * stores the connection and endpoints in fields; returns true only when all of these steps
	 * succeed. Every early return leaves the earlier fields as already set, so usbDevice may be
	 * non-null while m_lpDevice stays null.
	 */
	private Boolean findUsbReader(){
		UsbDeviceConnection temp = null;
		Boolean dwFind = false;

		PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(usbPermissionAction), 0);
		usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		if (null == usbManager) { return dwFind;}

		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

		if (!deviceList.isEmpty()) {
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			while (deviceIterator.hasNext()) {
				UsbDevice device = deviceIterator.next();
				// The loop breaks at the first match, so with two identical readers only one is
				// used, in the map's iteration order.
				if ( vendorId == device.getVendorId() && productId == device.getProductId() ) {
					usbDevice = device;
					m_sNodeName = usbDevice.getDeviceName();
					break;
				}
			}
		}

		if (usbDevice == null){ return dwFind;}

		usbInterface = usbDevice.getInterface(0);
		if (usbInterface == null) { return dwFind;}

		// requestPermission answers later through a broadcast, so when permission is not yet held
		// the check below still fails and the method returns false for this call.
		if ( !usbManager.hasPermission(usbDevice) ) {
			usbManager.requestPermission(usbDevice, usbPermissionIntent);
		}

		if (usbManager.hasPermission(usbDevice) == true) {
			temp = usbManager.openDevice(usbDevice);
		}

		if (temp == null) { return dwFind;}
		// Passing true forces the claim, detaching any kernel driver bound to the interface; on
		// failure the temporary connection is closed so it does not leak.
		if (temp.claimInterface(usbInterface,true) == true) {
			deviceConnection = temp;
		}
		else
		{
			temp.close();
		}

		if (deviceConnection == null) { return dwFind;}
		m_lpDevice = deviceConnection;

		// The reader's endpoint 1 is used for host-to-device writes and endpoint 0 for reads.
		if (usbInterface.getEndpoint(1) != null) {

			m_OutEndpoint = usbInterface.getEndpoint(1);
		}
		if (usbInterface.getEndpoint(0) != null) {

			m_InEndpoint = usbInterface.getEndpoint(0);
		}
		dwFind = true;
		return dwFind;
	}


	private NfcAdapter   m_mNfcAdapter;
	/**
	 * Stays -1 until onCreate parses the SDK level, so before that the reader-mode helpers do
	 * nothing.
	 */
	private int m_DeviceApiVersion = (-1) ;

	/**
	 * Undoes enableNfcReaderMode; below API 19 reader mode does not exist and the call is skipped.
	 */
	@TargetApi(19)
	private void disableNfcReaderMode() {
		if (m_DeviceApiVersion < 19) { return;}
		if (m_mNfcAdapter != null) { m_mNfcAdapter.disableReaderMode(this);}
	}

	/**
	 * Reader-mode callback that reads a card over NFC-B through the driver's server-assisted path
	 * and logs each field. The system invokes it off the UI thread, which is why every screen
	 * update goes through appendLog or runOnUiThread.
	 */
	@TargetApi(19)
	public class TagReaderCallback implements NfcAdapter.ReaderCallback
	{

		@Override
		public void onTagDiscovered(Tag tag)
		{

			// Receives the photo bitmap from GetIdPhotoBmpBuffer and is decoded whole, using the
			// same fixed length as its size.
			byte[] arrTwoIdPhotoBmp = new byte[38862];

			byte[] Select= {0x05,0x00,0x00};
			byte[] ReadBinary= {0x1D,0x00,0x00,0x00,0x00,0x00,0x08,0x01,0x08};
			byte[] TempBuffer=null;

			// NfcB.get returns null when the tag lacks NFC-B, and the tag is then ignored.
			NfcB techB = NfcB.get(tag);
			if ( techB == null) {return;}
			try
			{
				// A failed connect is only printed, and the isConnected check below decides
				// whether reading continues.
				techB.connect();
				if (techB.isConnected() ) {
					appendLog("connect");
				}
			} catch (IOException ex)   {
				ex.printStackTrace();
			}

			if (techB.isConnected())
			{
				TwoIdInfoParam TwoIdInfo=new TwoIdInfoParam();
				try
				{
					// Both raw commands are sent before the driver takes over, and their replies
					// are used only for the logged lengths; an IOException skips the rest of the
					// pair.
					TempBuffer = techB.transceive(Select);
					appendLog("length"+TempBuffer.length);


					TempBuffer = techB.transceive(ReadBinary);
					appendLog("length"+TempBuffer.length);

				} catch (IOException ex)   {
					ex.printStackTrace();
				}

				if (m_lDevice == -1)
				{
					m_lDevice = m_LCReader.OpenDevice("", 0, 0, 0, 0, true);
				}

				// The counter restarts so the on-screen index counts only this read's relayed
				// commands.
				m_iCountOfUpgradeCallBack=0;
				m_LCReader.SetIdPhotoAddress(m_lDevice,false);
				// The driver relays its card commands through callBackExtendIdDeviceProcess with
				// techB as the device object. The account code and post code fields must hold
				// numeric text, or valueOf throws NumberFormatException out of the callback.
				boolean bRet = m_LCReader.GetTwoIdInfoByMcuServer(m_IntentInstance,techB, m_lDevice,
						"id-server.example", Integer.valueOf(accountCodeEdit.getText().toString()), userPasswordEdit.getText().toString(), TwoIdInfo, Long.valueOf(postCodeEdit.getText().toString()), 0, 3L ,false);
				if(false == bRet)
				{
					int ErrorCode = m_LCReader.GetTwoIdErrorCode(m_lDevice);
					appendLog("Call GetTwoIdInfoByMcuServer Error! ErrorCode:"+ErrorCode);
					appendLog("ErrorInfo:"+m_LCReader.GetIdErrorInfo(ErrorCode));
					// For error code 31 the driver's dispatch-server error text is logged as well.
					if(31 == ErrorCode)
					{
						appendLog("Dispatch ErrorInfo:" + m_LCReader.GetTwoIdDispatchServerErrorInfo(m_lDevice));
					}
					return;
				}
				else
				{
					appendLog("Call GetTwoIdInfoByMcuServer Ok!");
				}
				if (true == bRet)
				{
					try
					{
						// Fields are UTF-16LE with two bytes per character, so 30 bytes give a
						// 15-character name, 36 bytes an 18-character ID number and 16 bytes an
						// 8-character date. An all-blank name is treated as an empty read and
						// stops the logging.
						String Str = new String(TwoIdInfo.arrTwoIdName, 0, 30, "UTF-16LE").trim();
						if (Str.equals("")) {
							appendLog("数据为空");
							return;
						}
						appendLog("姓名:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdSex, 0, 2, "UTF-16LE").trim();
						// Only the text "1" maps to 男; any other value, including blank, logs 女.
						if (Str.equals("1")) {
							Str = "男";
						} else {
							Str = "女";
						}
						appendLog("性别:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdNation, 0, 4, "UTF-16LE").trim();
						// The nation field is two characters, so "01" parses to 1 and maps through
						// getNationName; unparsable text logs an empty name.
						try {
							int iNation = Integer.parseInt(Str.toString());
							Str = getNationName(iNation);

						} catch (Exception e) {
							Str = "";
						}
						appendLog("民族:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdBirthday, 0, 16, "UTF-16LE").trim();
						appendLog("出生日期:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdAddress, 0, 70, "UTF-16LE").trim();
						appendLog("住址:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdNo, 0, 36, "UTF-16LE").trim();
						appendLog("身份证号码:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdSignedDepartment, 0, 30, "UTF-16LE").trim();
						appendLog("签发机关:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdValidityPeriodBegin, 0, 16, "UTF-16LE").trim();
						appendLog("有效期起始日期:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdValidityPeriodEnd, 0, 16, "UTF-16LE").trim();
						appendLog("有效期截止日期:" + Str);

						// SetIdPhotoAddress(m_lDevice,false) was set before the read, and the
						// photo is then fetched as a bitmap buffer rather than from the JPEG
						// fields used by the other paths.
						if (true == m_LCReader.GetIdPhotoBmpBuffer(m_lDevice,arrTwoIdPhotoBmp))
						{
							final Bitmap bitmap = BitmapFactory.decodeByteArray(arrTwoIdPhotoBmp, 0, 38862 );
							runOnUiThread(new Runnable() {
								public void run() {
									photoView.setBackgroundDrawable(new BitmapDrawable(bitmap));
								}
							});
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
				else
				{
					appendLog("GetTwoIdInfoByMcuServer执行失败");
				}
			}
		}
	}


	@TargetApi(19)
	private void enableNfcReaderMode() {
		if (m_DeviceApiVersion < 19) { return;}

		Bundle extras=new Bundle();
		// Under the "presence" key the value is the presence-check delay in milliseconds, here
		// five seconds.
		extras.putInt("presence", 5000);
		if ( m_mNfcAdapter !=null) {
			m_mNfcAdapter.enableReaderMode(this,
					new TagReaderCallback(),
					NfcAdapter.FLAG_READER_NFC_A |
							NfcAdapter.FLAG_READER_NFC_B |
							NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
					extras);
		}
	}





	public static String formatIpAddress( long address)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(address&0xff).append('.');
		builder.append((address>>=8)&0xff).append('.');
		builder.append((address >>= 8) & 0xff).append('.');
		builder.append((address >>= 8) & 0xff);
		return builder.toString();
	}
	private static final char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Writes two uppercase hex digits per byte in array order, so bytes 0x1F and 0xA0 give "1FA0";
	 * offset plus len must stay within data.
	 */
	public String bytesToHexForward(final byte[] data, int offset, int len){
		char[] out = new char[len * 2];
		int limit_max=offset+len;
		for (int i = offset, j = 0; i < limit_max; i++)
		{
			byte by = data[i];
			out[j++] = hexDigits[(by >> 4 ) & 0x0F];
			out[j++] = hexDigits[ by & 0x0F ];
		}
		return new String(out);
	}

	/**
	 * Same as bytesToHexForward but walks from the last byte back to offset, so 0x1F, 0xA0 give
	 * "A01F".
	 */
	public String bytesToHexReverse(final byte[] data, int offset, int len){
		char[] out = new char[len * 2];
		for (int i = offset + len -1 , j = 0; i >= offset; i--) {
			byte by = data[i];
			out[j++] = hexDigits[(by >> 4 ) & 0x0F];
			out[j++] = hexDigits[ by & 0x0F ];
		}
		return new String(out);
	}


	/**
	 * Appends 4096-char chunks until read returns -1; it does not close the reader.
	 */
	public static String readAll(Reader input) throws Exception
	{
		StringBuilder content = new StringBuilder();

		char[] charBuffer = new char[4096];
		for (int numRead = input.read(charBuffer); numRead >= 0; numRead = input.read(charBuffer))
		{
			content.append(charBuffer, 0, numRead);
		}

		return content.toString();
	}

	/**
	 * On success the FileReader is closed after the whole text is read, but an exception from
	 * readAll skips the close.
	 */
	public static String readFileText(String fileName) throws Exception
	{
		FileReader fileReader = new FileReader(fileName);
		String ret = readAll(fileReader);
		fileReader.close();
		return ret;
	}

	/**
	 * Takes the first line printed by cat for the wlan0 address file, trimmed; failures are
	 * printed and leave the result empty.
	 */
	public static String getMacAddress() {
		String str = "";
		String macSerial = "";
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for (; null != str; ) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The fallback keeps the first 17 characters, six two-digit hex pairs and five colons,
		// uppercased; a shorter file makes substring throw, and the empty result is kept.
		if (null == macSerial || "".equals(macSerial)) {
			try {
				macSerial = readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return macSerial;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				for (int i=0;i<grantResults.length;i++) {
					if (grantResults[i]== PackageManager.PERMISSION_GRANTED) {
						appendLog(permissions[i]+"打开");
					} else {
						appendLog(permissions[i]+"关闭");
						break;
					}
				}
				break;
		}
		return;
	}

	/**
	 * Asks only for the storage and camera permissions not yet granted, and asks nothing when all
	 * are held.
	 */
	private void requestAppPermissions() {

		int REQUEST_EXTERNAL_STORAGE = 1;
		List<String> permissionList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
			permissionList.add(Manifest.permission.CAMERA);
		}
		if (permissionList.size() > 0) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_EXTERNAL_STORAGE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		m_IntentInstance = this;

		try {
			m_mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
			if (m_mNfcAdapter == null) {
				Toast.makeText(this, "Not Found NfcAdapter!", Toast.LENGTH_SHORT).show();
			} else if (!m_mNfcAdapter.isEnabled()) {
				Toast.makeText(this, "Please Enabled NfcAdapter", Toast.LENGTH_SHORT).show();
			}
		} catch (NullPointerException e1) {
			Toast.makeText(this, e1.toString(), Toast.LENGTH_SHORT).show();
		}


		m_LogMsg = (EditText) findViewById(R.id.edtLog);
		photoView = (ImageView) findViewById(R.id.imgIdPhoto);

		m_txtFinish = (TextView) findViewById(R.id.txtCommandIndex);

		postCodeEdit = (EditText) findViewById(R.id.edtPostCode);

		accountCodeEdit = (EditText) findViewById(R.id.edtAccountCode);
		userPasswordEdit = (EditText) findViewById(R.id.edtUserPassword);

		m_checkBox1 = (CheckBox) findViewById(R.id.chkLocalSamv);


		// SINGLE_TOP sends tag intents to onNewIntent of this running instance instead of starting
		// a new activity.
		mPendingIntent = PendingIntent.getActivity(MainActivity.this, 0, new Intent(MainActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		filter.addCategory("*/*");
		mFilters = new IntentFilter[]{filter};
		// Each inner array is one alternative, so a tag matches when it offers any one of the four
		// technologies.
		mTechLists = new String[][]{new String[]{MifareClassic.class.getName()}, new String[]{NfcB.class.getName()}, new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}};
		// The USB reader is looked for only once, at creation, so a reader plugged in later is not
		// picked up.
		readerFound = findUsbReader();
		if (readerFound ) {
			appendLog("Find  IC Reader!");
			appendLog("Device Node:"+m_sNodeName);
		} else {
			appendLog("Not Find  IC Reader!");
		}


		// Registering this activity as the callback lets the driver call
		// callBackExtendIdDeviceProcess and callBackReadWriteProcess during reads.
		m_LCReader= new LotusCardDriver();
		m_LCReader.m_lotusCallBack=MainActivity.this;

		// Logs msg.obj as text, so any message posted here needs a non-null obj.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				appendLog(msg.obj.toString());
				super.handleMessage(msg);
			}
		};

		// Build.VERSION.SDK is the API level as a string, parsed here for the version checks.
		m_DeviceApiVersion = Integer.parseInt(Build.VERSION.SDK);

		// This request uses code 0, which onRequestPermissionsResult does not handle.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
		}


		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = phoneMgr.getSubscriberId();
		String szImei2 = phoneMgr.getDeviceId();
		String phoneNumber = phoneMgr.getLine1Number();
		// A missing phone number becomes empty first so that the equals check can fall back to the
		// subscriber ID.
		if (phoneNumber == null) {
			phoneNumber = "";
		}
		if (phoneNumber.equals("")) {
			phoneNumber = phoneMgr.getSubscriberId();
		}

		szImei = phoneMgr.getSimSerialNumber();


	}

	/**
	 * Clears the photo background even when the log view is missing.
	 */
	public void OnClearLogListener(View v) {
		photoView.setBackgroundColor(Color.TRANSPARENT);

		if (m_LogMsg == null) {
			return;
		}
		m_LogMsg.setText("");
	}


	private EditText m_LogMsg;
	private EditText postCodeEdit;
	private EditText accountCodeEdit;
	private EditText userPasswordEdit;

	private ImageView photoView;

	/**
	 * Reads a card through the attached reader. It opens the driver if needed, selects card type
	 * B, runs RequestB and SelectB, and then decodes either locally or through the server.
	 */
	public void OnIdOtgTestListener(View v) {
		if (m_lDevice == -1) {
			m_lDevice = m_LCReader.OpenDevice("", 0, 0, 0, 0, true);
		}
		if (m_lDevice == -1) {
			return;
		}



		TwoIdInfoParam TwoIdInfo = new TwoIdInfoParam();

		LotusCardParam CardParam = new LotusCardParam();
		appendLog("Call Beep Ok!");
		// RequestB and SelectB return 0 on failure, and each failure ends the read after logging.
		Boolean bRet = m_LCReader.SetCardType(m_lDevice, 'B');
		if (false == bRet) {
			appendLog("Call SetCardType Error!");
			return;
		}
		appendLog("Call SetCardType Ok!");

		int snr = m_LCReader.RequestB(m_lDevice, 0, CardParam);
		if (0 == snr) {
			appendLog("Call RequestB Error!");
			return;
		}

		snr = m_LCReader.SelectB(m_lDevice, CardParam);
		if (0 == snr) {
			appendLog("Call SelectB Error!");
			return;
		}

		// When the checkbox is checked GetTwoIdInfo decodes without the server; otherwise the
		// server path runs with no tag object and the same numeric-field requirement as the
		// reader-mode path.
		if (m_checkBox1.isChecked()) {
			bRet = m_LCReader.GetTwoIdInfo(m_lDevice, TwoIdInfo);
		} else {
			bRet = m_LCReader.GetTwoIdInfoByMcuServer(this,null, m_lDevice,
					"id-server.example", Integer.valueOf(accountCodeEdit.getText().toString()), userPasswordEdit.getText().toString(), TwoIdInfo, Long.valueOf(postCodeEdit.getText().toString()), 0, 2L,true);
		}
		if (false == bRet) {
			int ErrorCode = m_LCReader.GetTwoIdErrorCode(m_lDevice);
			appendLog("Call GetTwoIdInfoByMcuServer Error! ErrorCode:" + ErrorCode);
			appendLog("ErrorInfo:" + m_LCReader.GetIdErrorInfo(ErrorCode));
			return;
		} else {
			appendLog("Call GetTwoIdInfoByMcuServer Ok!");
		}
		if (true == bRet) {
			try {
				String Str = new String(TwoIdInfo.arrTwoIdName, 0, 30, "UTF-16LE").trim();
				if (Str.equals("")) {
					appendLog("数据为空");
					return;
				}

				appendLog("姓名:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdSex, 0, 2, "UTF-16LE").trim();
				if (Str.equals("1")) {
					Str = "男";
				} else {
					Str = "女";
				}
				appendLog("性别:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdNation, 0, 4, "UTF-16LE").trim();
				try {
					int iNation = Integer.parseInt(Str.toString());
					Str = getNationName(iNation);
				} catch (Exception e) {
					Str = "";
				}
				appendLog("民族:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdBirthday, 0, 16, "UTF-16LE").trim();
				appendLog("出生日期:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdAddress, 0, 70, "UTF-16LE").trim();
				appendLog("住址:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdNo, 0, 36, "UTF-16LE").trim();
				appendLog("身份证号码:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdSignedDepartment, 0, 30, "UTF-16LE").trim();
				appendLog("签发机关:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdValidityPeriodBegin, 0, 16, "UTF-16LE").trim();
				appendLog("有效期起始日期:" + Str);

				Str = new String(TwoIdInfo.arrTwoIdValidityPeriodEnd, 0, 16, "UTF-16LE").trim();
				appendLog("有效期截止日期:" + Str);

				// The photo is shown only when the driver reported a JPEG length, and that many
				// bytes are decoded.
				if (TwoIdInfo.unTwoIdPhotoJpegLength > 0) {
					final Bitmap bitmap = BitmapFactory.decodeByteArray(TwoIdInfo.arrTwoIdPhotoJpeg, 0, TwoIdInfo.unTwoIdPhotoJpegLength);
					runOnUiThread(new Runnable() {
						public void run() {
							photoView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					});
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			appendLog("GetTwoIdInfoByMcuServer执行失败");
		}



	}

	/**
	 * Callable from any thread. The update is posted to the UI thread, where a millisecond
	 * timestamp is added and the whole log text is rewritten.
	 */
	public void appendLog(final String szLog) {

		runOnUiThread(new Runnable() {
			public void run() {
				SimpleDateFormat formatter_ms = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
				Date currentTime = new Date(System.currentTimeMillis());
				String strTime = formatter_ms.format(currentTime);
				if (m_LogMsg == null) { return; }
				String OldStr = m_LogMsg.getText().toString().trim();
				// The first entry has no separator, and later entries are joined with CRLF;
				// trimming the old text drops any trailing blank lines.
				if (OldStr.equals("")) { OldStr = strTime + " " + szLog; } else { OldStr += ("\r\n" + strTime + " " + szLog); }
				m_LogMsg.setText(OldStr);
			}
		});
	}

	@Override
	public boolean callBackExtendIdDeviceProcess(Object lpDevice, byte[] lpTempBuffer) {
		NfcB techB = (NfcB) lpDevice;
		if (techB == null) {
			return false;
		}

		if (lpTempBuffer == null || lpTempBuffer.length < 1) {
			return false;
		}

		// First byte holds the command length, the command follows it
		int cmdLength = lpTempBuffer[0];
		// The length byte is signed, so values above 127 read as negative and are rejected. For
		// buffer 03 AA BB CC the command is AA BB CC.
		if (cmdLength < 0 || cmdLength > lpTempBuffer.length - 1) {
			return false;
		}
		byte[] cmd = new byte[cmdLength];
		System.arraycopy(lpTempBuffer, 1, cmd, 0, cmdLength);
		// Counted before sending, so failed sends also advance the on-screen index.
		m_iCountOfUpgradeCallBack++;
		updateCommandIndex(m_iCountOfUpgradeCallBack);
		try {
			byte[] by_ret = techB.transceive(cmd);
			if (LotusCardDriver.isZero(by_ret)) {
				appendLog("读取卡片数据全部为0");
				return false;
			}
			// A reply ending in 90 00 00 is passed on without its last byte
			int replyLength = by_ret.length;
			// Example: reply 11 22 90 00 00 has five bytes, and the bytes at positions 2 to 4 are
			// 90, 00, 00, so replyLength becomes 4 and 11 22 90 00 is copied back.
			if (by_ret.length > 2) {
				if ((byte) 0x90 == by_ret[(by_ret.length - 3)]) {
					if ((by_ret[by_ret.length - 2] == 0) && (by_ret[by_ret.length - 1] == 0)) {
						replyLength = by_ret.length - 1;
					}
				}
			}
			// The reply length must fit in the signed length byte and in the buffer after it, or
			// nothing is written back.
			if (replyLength > Byte.MAX_VALUE || replyLength > lpTempBuffer.length - 1) {
				return false;
			}
			lpTempBuffer[0] = (byte) replyLength;
			System.arraycopy(by_ret, 0, lpTempBuffer, 1, replyLength);
		} catch (IOException ex) {
			ex.printStackTrace();
			appendLog(ex.getMessage());
			return false;
		}

		return true;
	}

	@Override
	public boolean callBackReadWriteProcess(long lDevice, boolean bRead, byte[] lpTempBuffer) {
		// Requires 65 bytes because a read shifts up to 64 bytes right by one to make room for the
		// length.
		if (lpTempBuffer.length < 65) {
			return false;
		}

		if (null == m_lpDevice) {
			return false;
		}
		if (null == m_OutEndpoint) {
			return false;
		}

		if (null == m_InEndpoint) {
			return false;
		}

		int result = (-1);
		if (true == bRead) {
			// Clearing the first byte makes a stale non-zero value unable to pass as a new packet.
			lpTempBuffer[0] = 0;
			int nReadCount = 0;
			// Packets whose first byte is zero are read again, for up to 1001 reads of at most 5
			// seconds each; a failed or timed-out transfer stops the loop at once.
			do {
				result = m_lpDevice.bulkTransfer(m_InEndpoint, lpTempBuffer, 64, 5000);

				if (result <= 0) {
					break;
				}

				// Shift the packet by one byte and store its length in front
				if (0 != lpTempBuffer[0]) {
					System.arraycopy(lpTempBuffer, 0, lpTempBuffer, 1, result);
					lpTempBuffer[0] = (byte) result;
					break;
				}
				nReadCount++;
			} while (nReadCount <= 1000);
			// Short or failed reads are logged; a loop that ends on zero-led packets is reported
			// as failed without a log entry.
			if (result < 64) {
				appendLog("m_InEndpoint bulkTransfer Read:" + result);
			}

			if (result != 64 ) {
				return false;
			} else { return true; }

		} else {
			// Only the first 64 bytes are sent, with a 3-second timeout.
			result = m_lpDevice.bulkTransfer(m_OutEndpoint, lpTempBuffer, 64, 3000);
			if (result != 64) {
				return false;
			}
			return true;
		}

	}

	/**
	 * Shows 索引 followed by the count on the UI thread.
	 */
	public void updateCommandIndex(final int iPercentOfUpgrading) {
		runOnUiThread(new Runnable() {
			public void run() {
				String strTemp = String.format("索引" + iPercentOfUpgrading);
				m_txtFinish.setText(strTemp);
			}
		});
	}

	/**
	 * Maps nation codes 1 to 56, 97 and 98 to names; any other code, including 0, returns an empty
	 * string.
	 */
	private String getNationName(int ipIdNation)
	{
		String retNationName = "";
		switch(ipIdNation)
		{
			case 1:
				retNationName = "汉";
				break;
			case 2:
				retNationName = "蒙古";
				break;
			case 3:
				retNationName = "回";
				break;
			case 4:
				retNationName = "藏";
				break;
			case 5:
				retNationName = "维吾尔";
				break;
			case 6:
				retNationName = "苗";
				break;
			case 7:
				retNationName = "彝";
				break;
			case 8:
				retNationName = "壮";
				break;
			case 9:
				retNationName = "布依";
				break;
			case 10:
				retNationName = "朝鲜";
				break;
			case 11:
				retNationName = "满";
				break;
			case 12:
				retNationName = "侗";
				break;
			case 13:
				retNationName = "瑶";
				break;
			case 14:
				retNationName = "白";
				break;
			case 15:
				retNationName = "土家";
				break;
			case 16:
				retNationName = "哈尼";
				break;
			case 17:
				retNationName = "哈萨克";
				break;
			case 18:
				retNationName = "傣";
				break;
			case 19:
				retNationName = "黎";
				break;
			case 20:
				retNationName = "傈僳";
				break;
			case 21:
				retNationName = "佤";
				break;
			case 22:
				retNationName = "畲";
				break;
			case 23:
				retNationName = "高山";
				break;
			case 24:
				retNationName = "拉祜";
				break;
			case 25:
				retNationName = "水";
				break;
			case 26:
				retNationName = "东乡";
				break;
			case 27:
				retNationName = "纳西";
				break;
			case 28:
				retNationName = "景颇";
				break;
			case 29:
				retNationName = "柯尔克孜";
				break;
			case 30:
				retNationName = "土";
				break;
			case 31:
				retNationName = "达斡尔";
				break;
			case 32:
				retNationName = "仫佬";
				break;
			case 33:
				retNationName = "羌";
				break;
			case 34:
				retNationName = "布朗";
				break;
			case 35:
				retNationName = "撒拉";
				break;
			case 36:
				retNationName = "毛南";
				break;
			case 37:
				retNationName = "仡佬";
				break;
			case 38:
				retNationName = "锡伯";
				break;
			case 39:
				retNationName = "阿昌";
				break;
			case 40:
				retNationName = "普米";
				break;
			case 41:
				retNationName = "塔吉克";
				break;
			case 42:
				retNationName = "怒";
				break;
			case 43:
				retNationName = "乌孜别克";
				break;
			case 44:
				retNationName = "俄罗斯";
				break;
			case 45:
				retNationName = "鄂温克";
				break;
			case 46:
				retNationName = "德昂";
				break;
			case 47:
				retNationName = "保安";
				break;
			case 48:
				retNationName = "裕固";
				break;
			case 49:
				retNationName = "京";
				break;
			case 50:
				retNationName = "塔塔尔";
				break;
			case 51:
				retNationName = "独龙";
				break;
			case 52:
				retNationName = "鄂伦春";
				break;
			case 53:
				retNationName = "赫哲";
				break;
			case 54:
				retNationName = "门巴";
				break;
			case 55:
				retNationName = "珞巴";
				break;
			case 56:
				retNationName = "基诺";
				break;
			case 97:
				retNationName = "其他";
				break;
			case 98:
				retNationName = "外国血统中国籍人士";
				break;
			default:
				retNationName = "";
				break;
		}
		return retNationName;
	}




	@Override
	protected void onPause() {
		super.onPause();
		if (null != m_mNfcAdapter) {
			m_mNfcAdapter.disableForegroundDispatch(this);
			disableNfcReaderMode();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(logTag, "This is Information");
		if (null != m_mNfcAdapter) {
			m_mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
			enableNfcReaderMode();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(logTag, intent.getAction());
		Log.i(logTag, "onNewIntent");
		// On API 19 and up, reader mode receives the tags, so intents are ignored here to avoid
		// reading a card twice.
		if (19 <= m_DeviceApiVersion) {
			return;
		}
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			NfcB techB = NfcB.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
			if (techB != null) {
				try {
					techB.connect();
					if (techB.isConnected()) {
						appendLog("connect");
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else {
				return;
			}

			if (techB.isConnected()) {
				TwoIdInfoParam TwoIdInfo = new TwoIdInfoParam();
				if (m_lDevice == -1) {
					m_lDevice = m_LCReader.OpenDevice("", 0, 0, 0, 0, true);
				}

				Boolean bRet = m_LCReader.GetTwoIdInfoByMcuServer(MainActivity.this, techB, m_lDevice,
						"id-server.example", 99999, "123456", TwoIdInfo, 400000, 0, 2L, false);
				if (false == bRet) {
					int ErrorCode = m_LCReader.GetTwoIdErrorCode(m_lDevice);
					appendLog("Call GetTwoIdInfoByMcuServer Error! ErrorCode:" + ErrorCode);
					appendLog("ErrorInfo:" + m_LCReader.GetIdErrorInfo(ErrorCode));
					return;
				} else {
					appendLog("Call GetTwoIdInfoByMcuServer Ok!");
				}
				// When the server path returned no JPEG, the driver decodes through the server
				// address saved under ID_DECODE_SERVER_KEY, falling back to the default. Its
				// result is only logged and does not stop the field output.
				if(TwoIdInfo.unTwoIdPhotoJpegLength == 0)
				{
					boolean bRetDecode = m_LCReader.WlDecodeByServer(m_lDevice, getSharedPreferences(SpHelper.IP_SP_NAME, Context.MODE_PRIVATE)
							.getString(ID_DECODE_SERVER_KEY, DEFAULT_ID_DECODE_SERVER), TwoIdInfo);
					if(false == bRetDecode)
					{
						appendLog("Call WlDecodeByServer Error! ");
					}
					else
					{
						appendLog("Call WlDecodeByServer Ok!");
					}
				}
				if (true == bRet) {
					try {
						String Str = new String(TwoIdInfo.arrTwoIdName, 0, 30, "UTF-16LE").trim();
						if (Str.equals("")) {
							appendLog("数据为空");
							return;
						}

						appendLog("姓名:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdSex, 0, 2, "UTF-16LE").trim();
						if (Str.equals("1")) {
							Str = "男";
						} else {
							Str = "女";
						}
						appendLog("性别:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdNation, 0, 4, "UTF-16LE").trim();
						try {
							int iNation = Integer.parseInt(Str.toString());
							Str = getNationName(iNation);
						} catch (Exception e) {
							Str = "";
						}
						appendLog("民族:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdBirthday, 0, 16, "UTF-16LE").trim();
						appendLog("出生日期:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdAddress, 0, 70, "UTF-16LE").trim();
						appendLog("住址:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdNo, 0, 36, "UTF-16LE").trim();
						appendLog("身份证号码:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdSignedDepartment, 0, 30, "UTF-16LE").trim();
						appendLog("签发机关:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdValidityPeriodBegin, 0, 16, "UTF-16LE").trim();
						appendLog("有效期起始日期:" + Str);

						Str = new String(TwoIdInfo.arrTwoIdValidityPeriodEnd, 0, 16, "UTF-16LE").trim();
						appendLog("有效期截止日期:" + Str);

						// Runs on the UI thread already, so the photo is set directly.
						if (TwoIdInfo.unTwoIdPhotoJpegLength > 0) {
							Bitmap bitmap = BitmapFactory.decodeByteArray(TwoIdInfo.arrTwoIdPhotoJpeg, 0, TwoIdInfo.unTwoIdPhotoJpegLength);
							photoView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					appendLog("GetTwoIdInfoByMcuServer执行失败");
				}
			}
		}
	}
}

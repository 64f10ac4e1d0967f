// Stand-in for MIDP's RecordStore: each store is a file of the app's files directory holding its
// records in order; record ids start at 1.
package javax.microedition.rms;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordStore {

	private static File dir;
	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	public static void init(Context context) {
		dir = context.getFilesDir();
	}

	private RecordStore(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] record = new byte[in.readInt()];
					in.readFully(record);
					records.add(record);
				}
			} finally {
				in.close();
			}
		}
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws IOException {
		File file = new File(dir, name + ".rms");
		if (!file.exists() && !createIfNecessary) {
			// A missing store raises IOException here, while MIDP throws
			// RecordStoreNotFoundException.
			throw new IOException("no record store " + name);
		}
		return new RecordStore(file);
	}

	public int getNumRecords() {
		return records.size();
	}

	public int getRecordSize(int id) {
		// A bad id throws IndexOutOfBoundsException here instead of MIDP's
		// InvalidRecordIDException.
		return records.get(id - 1).length;
	}

	public byte[] getRecord(int id) {
		return records.get(id - 1).clone();
	}

	public int addRecord(byte[] data, int offset, int length) throws IOException {
		records.add(copy(data, offset, length));
		save();
		return records.size();
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws IOException {
		records.set(id - 1, copy(data, offset, length));
		save();
	}

	/**
	 * Does nothing, so the store stays usable after closing, unlike in MIDP.
	 */
	public void closeRecordStore() {
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		byte[] record = new byte[length];
		System.arraycopy(data, offset, record, 0, length);
		return record;
	}

	private void save() throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(records.size());
			for (byte[] record : records) {
				out.writeInt(record.length);
				out.write(record);
			}
		} finally {
			out.close();
		}
	}
}

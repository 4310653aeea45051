/*
 * Writes the rows of an SQLite database as a small XML document into an AES-encrypted file. The
 * constructor derives a key from saveKey and creates <filepath>/alarm.exml. It writes a random IV
 * at the start of that file, then wraps the file stream in cipher and buffer streams for the inner
 * Exporter to write tags to. exportData walks sqlite_master, writes each listed table's rows as
 * <alarm> elements inside <Alarms>, and closes all the streams, so an instance serves one export.
 */
package com.sec.android.app.clockpackage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ClockDBConvertToXML {

    private Context _ctx;
    private SQLiteDatabase _db;
    private Exporter _exporter;
    private final String EXPORT_FILE_NAME = "/alarm.xml";
    private final String EXPORT_FILE_NAME_EML = "/alarm.exml";
    private OutputStream fOut;
    private FileOutputStream fileOutputStream;
    private final String TAG = "ClockDBConvertToXML";
    
    static class Importer {
    }
    
    /**
     * Writes raw tag strings to the buffered stream it is given. It adds no escaping, indentation
     * or XML declaration, so callers must escape values themselves.
     */
    class Exporter {

        private BufferedOutputStream _bos;

        public Exporter() throws FileNotFoundException {
            this( new BufferedOutputStream(_ctx.openFileOutput(EXPORT_FILE_NAME, Context.MODE_WORLD_READABLE)));
        }

        
        public Exporter(BufferedOutputStream bos) {
            _bos = bos;
        }

        public void close() throws IOException {
            if (_bos != null) {
                _bos.close();
            }
        }

        
        private static final String OPENING_WITH_TICK = "<";
        private static final String CLOSING_WITH_TICK = ">";
        private static final String START_DB = "<Alarms";
        private static final String END_DB = "</Alarms>";
        private static final String START_TABLE = "<alarm>";
        private static final String END_TABLE = "</alarm>";
        private static final String START_ROW = "<row>";
        private static final String END_ROW = "</row>";
        private static final String END_NAME = "</";

        /**
         * Writes the fixed opening <Alarms>; dbName does not appear in the output.
         */
        public void startDbExport(String dbName) throws IOException {
            String stg = START_DB + CLOSING_WITH_TICK;
            _bos.write(stg.getBytes());

        }

        public void endDbExport() throws IOException {
            _bos.write(END_DB.getBytes());
        }

        /**
         * exportTable calls this once per row, so each record becomes its own <alarm> element;
         * tableName is not written.
         */
        public void startTable(String tableName) throws IOException {
            String stg = START_TABLE ;
            _bos.write(stg.getBytes());
        }

        public void endTable() throws IOException {
        	_bos.write(END_TABLE.getBytes());
        }

        public void startRow() throws IOException {
            _bos.write(START_ROW.getBytes());
        }

        public void endRow() throws IOException {
            _bos.write(END_ROW.getBytes());
        }

        /**
         * Writes <name>val</name>; for example, name "hour" with val "7" gives <hour>7</hour>.
         */
        public void addColumn(String name, String val) throws IOException {
        	   String stg =  OPENING_WITH_TICK + name +CLOSING_WITH_TICK + val
                   + END_NAME + name + CLOSING_WITH_TICK;
         _bos.write(stg.getBytes());
        }
    }

    /**
     * Shared by all instances. StreamCrypt creates it and encryptStream initialises it, so
     * StreamCrypt must run first, and two exports must not overlap.
     */
    private static Cipher cipher;

    /**
     * Builds a 16-byte AES key from the first half of the SHA-256 digest of the UTF-8 password. As
     * a side effect it creates a fresh AES/CBC/PKCS5Padding cipher in the static field.
     */
    public static SecretKeySpec StreamCrypt(String password)
            throws Exception {
    	  MessageDigest digest = MessageDigest.getInstance("SHA-256");
    	  digest.update(password.getBytes("UTF-8"));  //UTF-8
    	  byte[] keyBytes = new byte[16];
    	  System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length); 
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        return key;
    }

    /**
     * Output layout is the IV, one AES block (16 bytes), followed by the CBC ciphertext, so a
     * reader must take the IV from the front before decrypting with the same key. The final padded
     * block is written only when the returned stream is closed.
     */
    public static OutputStream encryptStream(OutputStream out,
            SecretKeySpec key) throws Exception {
        byte[] iv = new byte[cipher.getBlockSize()];
        // random IV, written in front of the encrypted data
        new SecureRandom().nextBytes(iv);
        AlgorithmParameterSpec spec = new IvParameterSpec(iv);
        out.write(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        OutputStream cos = new CipherOutputStream(out, cipher);
        return cos;
    }
    
    /**
     * Errors are printed and swallowed. If key derivation or stream setup fails, _exporter stays
     * null and exportData later returns 1 through its NullPointerException handler.
     */
    public ClockDBConvertToXML(Context ctx, SQLiteDatabase db,String filepath, String saveKey) {
        _ctx = ctx;
        _db = db;
        try {
        	String fullpathname = filepath + EXPORT_FILE_NAME_EML;
        	SecretKeySpec key = null;
        	Log.secD(TAG, "fullpathname  ::::::   "+fullpathname);
        	try{
        		key = StreamCrypt(saveKey);
        	}catch (Exception e) {
				e.printStackTrace();
			}
        	
        	
        	File myFile = new File(fullpathname);
        	// createNewFile leaves an existing file in place; the FileOutputStream below then
        	// truncates it.
        	myFile.createNewFile();
        	try {
				fileOutputStream = new FileOutputStream(myFile);
					fOut = encryptStream(fileOutputStream, key);
					BufferedOutputStream bos = new BufferedOutputStream(fOut);
					_exporter = new Exporter(bos);
			} catch (Exception e) {
				e.printStackTrace();
			}
            } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
         catch (IOException e) {
			e.printStackTrace();
		}
    }

    /**
     * Returns 0 on success, or 1 if writing failed or a NullPointerException occurred. In every
     * case the finally block closes the cursor and all streams, after which this instance cannot
     * export again.
     */
    public int exportData() {
        Log.secD(TAG, "Exporting Data");
        Cursor cur = null;
        int result = 0;

        try {
            _exporter.startDbExport(_db.getPath());

            String sql = "SELECT * FROM sqlite_master";
            cur = _db.rawQuery(sql, new String[] {});

            Log.secD(TAG, "show tables, cur size " + cur.getCount());
            int recordCount;
            cur.moveToFirst();
            // The loop runs while the cursor position is below the row count, so an empty result
            // writes only the <Alarms></Alarms> wrapper.
            for (recordCount = cur.getCount(); cur.getPosition() < recordCount; cur.moveToNext()) {
                String tableName = cur.getString(cur.getColumnIndex("name"));
                Log.secD(TAG, "table name " +        tableName);
                // The Android metadata table and SQLite's autoincrement bookkeeping table are left
                // out.
                if (!tableName.equals("android_metadata")
                        && !tableName.equals("sqlite_sequence")) {
                	exportTable(tableName);
                }
            }
            
            _exporter.endDbExport();

        } catch (IOException e) {
        	result = 1;
			e.printStackTrace();
		} catch (NullPointerException e) {
			result = 1;
			e.printStackTrace();
		}
		 finally {
	            if (cur != null) {
	                cur.close();
	            }
	            cur = null;
	            try {
	                // Closing the exporter closes the buffer, cipher and file streams in turn, and
	                // the cipher stream's close writes the final padded block. close() runs
	                // afterwards, with nothing left to flush.
	                if (_exporter != null) {
	                    _exporter.close();
	                }
	            } catch (IOException e) {
	                result = 1;
	                e.printStackTrace();
	            }
	            close();
	        }
		return result;
    }
    
    private void exportTable(String tableName) throws IOException {
        Cursor cur = null;
        try{
        int numcols;
        String sql = "select * from " + tableName;
        cur = _db.rawQuery(sql, new String[] {});
        numcols = cur.getColumnCount();
        Log.secD(TAG, "Start exporting table " + tableName);
        cur.moveToFirst();
        int recordCount;
        String name;
        String val;
        // Each row is wrapped in startTable/endTable and writes every column except _id, in the
        // cursor's column order.
        for (recordCount = cur.getCount(); cur.getPosition() < recordCount; cur.moveToNext()) {
            _exporter.startTable(tableName);
            for (int idx = 0; idx < numcols; ++idx) {
                name = cur.getColumnName(idx);
                val = cur.getString(idx);
                Log.secD(TAG, "col '" + name + "' -- " + "val '" + val + "'");
                if(!"_id".equals(name)) {
                    // escape the XML special characters &, < and > in the name column only
                    if("name".equals(name)) {
                        val = val.replaceAll("&", "&amp;");
                        val = val.replaceAll("<", "&lt;");
                        val = val.replaceAll(">", "&gt;");
                    }
                    _exporter.addColumn(name, val);
                } 
            }
            _exporter.endTable();
        }
        } catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing so that exportData reports failure; the finally block still
			// closes this table's cursor.
			throw e;
		}
        finally {
            if (cur != null) {
                cur.close();
            }
            cur = null;
        }
    }
    
    /**
     * Closes the raw file stream and the cipher stream, either of which may be null if the
     * constructor failed part-way.
     */
    private void close(){
    	try{
    	if(fileOutputStream != null)
    	fileOutputStream.close();
    	if(fOut != null)
        fOut.close();
    	}
    	catch (IOException e) {
    		e.printStackTrace();
		}
    }
}

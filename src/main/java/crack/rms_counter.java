/*
 * Keeps named string values in the RMS record store "counter", each stored as the bytes of
 * "#name#value". Get scans every record for the "#name#" marker and returns the text after it. Set
 * rewrites every matching record, and when none matches it hands the value to Add, which appends a
 * new record. On the normal path each call opens the store and closes it before returning, and the
 * shared field rs holds the store that was opened most recently.
 */
package crack;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class rms_counter {


    /**
     * Store name shared by all three methods; every open passes true, so the first call creates
     * the store.
     */
    static String rsName = "counter";

    private static RecordStore rs;

    private rms_counter() {
    }

    public static String Get(String param) {
        

        String tmpParam = null;

        String tmpVal = null;

        byte dataRecord[] = null;

        String valueRecord = "";

        try {
            rs = RecordStore.openRecordStore(rsName, true);
            // Visits record ids 1 through the record count; when several records hold the marker,
            // the last one read decides the result.
            for (int i = 1; i <= rs.getNumRecords(); i++) {
                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                tmpVal = new String(dataRecord);
                if ((tmpVal.indexOf(tmpParam)) > -1) {
                    // Example: record "#hi#5" with param "hi" matches "#hi#", and the text after
                    // it gives "5".
                    valueRecord = tmpVal.substring((tmpVal.indexOf(tmpParam) + tmpParam.length()));
                }
            }
            rs.closeRecordStore();
            // Yields "" when no record matched; a store failure yields null instead.
            return valueRecord;
        } catch (RecordStoreException ex) {
            return null;
        }

    }
    public static String Set(String param, String val) {
        String tmpParam = null;

        String tmpVal = null;

        byte dataRecord[] = null;

        String valueRecord = "";

        try {
            rs = RecordStore.openRecordStore(rsName, true);
            for (int i = 1; i <= rs.getNumRecords(); i++) {
                tmpParam = "#" + param + "#";

                dataRecord = rs.getRecord(i);

                tmpVal = new String(dataRecord);

                if ((tmpVal.indexOf(tmpParam)) > -1) {
                    valueRecord = "#" + param + "#" + val;

                    rs.setRecord(i, valueRecord.getBytes(), 0, valueRecord.getBytes().length);
                }

            }
            rs.closeRecordStore();

            // valueRecord still holds the initial "" literal only when no record matched, so only
            // then is a new record added.
            if (valueRecord == "") {
                return Add(param, val);
            }
            return "";
        } catch (RecordStoreException ex) {
            // Set and Add both return "" on success and the exception message on failure.
            return ex.getMessage();
        }
    }

    public static String Add(String param, String val) {
        try {
            rs = RecordStore.openRecordStore(rsName, true);
            val = "#" + param + "#" + val;
            rs.addRecord(val.getBytes(), 0, val.getBytes().length);
            rs.closeRecordStore();
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }

}

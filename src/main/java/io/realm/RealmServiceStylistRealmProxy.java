/*
 * Maps the RealmServiceStylist model onto a Realm table named class_RealmServiceStylist that has
 * 25 typed columns. Each getter and setter reads or writes one column of the row this object is
 * bound to. initTable creates the table and its columns when the transaction lacks it.
 * validateTable checks an existing table's column count, names and types, then stores each
 * column's position in static fields that every accessor reads, so it has to run before any
 * accessor is used. Rows are filled from a JSONObject, from a streaming JsonReader, or by copying
 * another instance field by field; in all three a null string is stored as "", and in both JSON
 * paths a null or absent boolean or double leaves that column as it was created. equals and
 * hashCode identify an object by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zenneria.ssa.models.RealmServiceStylist;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RealmServiceStylist. Every overridden accessor first calls checkIfValid on the
 * owning realm and then goes straight to the row at a cached column position, so these accessors
 * neither read nor write the superclass's own field values. Static helpers on the class handle
 * schema setup, JSON import and copying, and they share the column positions stored by
 * validateTable.
 */
public class RealmServiceStylistRealmProxy extends RealmServiceStylist
    implements RealmObjectProxy {

    /**
     * Column positions, one per model field, shared by every instance of this class. They hold
     * Java's default 0 until validateTable assigns them from the actual table, so accessors depend
     * on validateTable having run for the current table.
     */
    private static long INDEX_MASTERTASKNAME;
    private static long INDEX_MASTERTASKID;
    private static long INDEX_CATEGORYID;
    private static long INDEX_LOCATIONPROVIDERTASKID;
    private static long INDEX_LOCATIONPROVIDERTASKPRICEID;
    private static long INDEX_STYLISTNAME;
    private static long INDEX_ISSTYLISTREAL;
    private static long INDEX_STYLISTID;
    private static long INDEX_PROVIDERID;
    private static long INDEX_GENDER;
    private static long INDEX_ORIGINALPRICE;
    private static long INDEX_DISCOUNTEDPRICE;
    private static long INDEX_PRICEWITHOUTTAX;
    private static long INDEX_TAXAPPLICABLE;
    private static long INDEX_ISFEEPUBLIC;
    private static long INDEX_SERVICENAME;
    private static long INDEX_SERVICETIMETEXT;
    private static long INDEX_SERVICETIME;
    private static long INDEX_WAITINGTIME;
    private static long INDEX_HOMEVISIT;
    private static long INDEX_PAYTOBOOK;
    private static long INDEX_TAGID;
    private static long INDEX_TAGNAME;
    private static long INDEX_GALLERYID;
    private static long INDEX_SERVICEDISCOUNTED;
    /**
     * Field name to column position, as found by the most recent validateTable call and returned
     * by getColumnIndices. It stays null until validateTable first runs.
     */
    private static Map<String, Long> columnIndices;

    /**
     * The 25 field names, in the same order in which initTable adds the columns. validateTable
     * looks up each one, and the unmodifiable wrapper stops callers of getFieldNames from adding
     * or removing names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled once when the class loads. Adding a field to the model means adding its name
        // here, a column in initTable, a count change and a type check in validateTable, and cases
        // in both JSON readers and in copy, update and toString.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("masterTaskName");
        fieldNames.add("masterTaskId");
        fieldNames.add("categoryId");
        fieldNames.add("locationProviderTaskId");
        fieldNames.add("locationProviderTaskPriceId");
        fieldNames.add("stylistName");
        fieldNames.add("isStylistReal");
        fieldNames.add("stylistId");
        fieldNames.add("providerId");
        fieldNames.add("gender");
        fieldNames.add("originalPrice");
        fieldNames.add("discountedPrice");
        fieldNames.add("priceWithoutTax");
        fieldNames.add("taxApplicable");
        fieldNames.add("isFeePublic");
        fieldNames.add("serviceName");
        fieldNames.add("serviceTimeText");
        fieldNames.add("serviceTime");
        fieldNames.add("waitingTime");
        fieldNames.add("homeVisit");
        fieldNames.add("payToBook");
        fieldNames.add("tagId");
        fieldNames.add("tagName");
        fieldNames.add("galleryId");
        fieldNames.add("serviceDiscounted");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Every accessor below follows the same two steps: checkIfValid on the owning realm, then one
     * typed row call at the column position that validateTable cached for that field.
     */
    @Override
    public String getMasterTaskName() {
        realm.checkIfValid();
        return row.getString(INDEX_MASTERTASKNAME);
    }

    /**
     * Writes straight into the row with no intermediate field, so the new value is visible to
     * every object bound to the same row. The column was created as STRING and validateTable
     * insists on STRING, so the typed call matches the column.
     */
    @Override
    public void setMasterTaskName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MASTERTASKNAME, value);
    }

    @Override
    public String getMasterTaskId() {
        realm.checkIfValid();
        return row.getString(INDEX_MASTERTASKID);
    }

    @Override
    public void setMasterTaskId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MASTERTASKID, value);
    }

    /**
     * The identifier fields, categoryId through providerId and tagId and galleryId, are stored as
     * strings. They are not parsed or compared here, only stored and returned as given.
     */
    @Override
    public String getCategoryId() {
        realm.checkIfValid();
        return row.getString(INDEX_CATEGORYID);
    }

    @Override
    public void setCategoryId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CATEGORYID, value);
    }

    @Override
    public String getLocationProviderTaskId() {
        realm.checkIfValid();
        return row.getString(INDEX_LOCATIONPROVIDERTASKID);
    }

    @Override
    public void setLocationProviderTaskId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATIONPROVIDERTASKID, value);
    }

    @Override
    public String getLocationProviderTaskPriceId() {
        realm.checkIfValid();
        return row.getString(INDEX_LOCATIONPROVIDERTASKPRICEID);
    }

    @Override
    public void setLocationProviderTaskPriceId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATIONPROVIDERTASKPRICEID, value);
    }

    @Override
    public String getStylistName() {
        realm.checkIfValid();
        return row.getString(INDEX_STYLISTNAME);
    }

    @Override
    public void setStylistName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STYLISTNAME, value);
    }

    /**
     * Boolean accessors use getBoolean and setBoolean on columns that validateTable requires to be
     * BOOLEAN. The getter keeps the column name isStylistReal while the setter drops the prefix;
     * both JSON readers and toString use the column name isStylistReal.
     */
    @Override
    public boolean isStylistReal() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISSTYLISTREAL);
    }

    @Override
    public void setStylistReal(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISSTYLISTREAL, value);
    }

    @Override
    public String getStylistId() {
        realm.checkIfValid();
        return row.getString(INDEX_STYLISTID);
    }

    @Override
    public void setStylistId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STYLISTID, value);
    }

    @Override
    public String getProviderId() {
        realm.checkIfValid();
        return row.getString(INDEX_PROVIDERID);
    }

    @Override
    public void setProviderId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PROVIDERID, value);
    }

    @Override
    public String getGender() {
        realm.checkIfValid();
        return row.getString(INDEX_GENDER);
    }

    @Override
    public void setGender(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GENDER, value);
    }

    /**
     * Prices are DOUBLE columns read with getDouble. validateTable requires DOUBLE for
     * originalPrice and priceWithoutTax, so a table holding either as an integer or a string is
     * rejected before these calls are reached.
     */
    @Override
    public double getOriginalPrice() {
        realm.checkIfValid();
        return row.getDouble(INDEX_ORIGINALPRICE);
    }

    @Override
    public void setOriginalPrice(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_ORIGINALPRICE, value);
    }

    /**
     * discountedPrice is a BOOLEAN column, so this pair reads and writes a true or false flag, not
     * an amount. Both JSON readers read this key with a boolean getter, for example
     * "discountedPrice": true.
     */
    @Override
    public boolean isDiscountedPrice() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_DISCOUNTEDPRICE);
    }

    @Override
    public void setDiscountedPrice(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_DISCOUNTEDPRICE, value);
    }

    @Override
    public double getPriceWithoutTax() {
        realm.checkIfValid();
        return row.getDouble(INDEX_PRICEWITHOUTTAX);
    }

    @Override
    public void setPriceWithoutTax(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_PRICEWITHOUTTAX, value);
    }

    /**
     * taxApplicable, isFeePublic, homeVisit and payToBook are STRING columns despite their
     * yes-or-no sounding names. Whatever text the input supplies is stored unchanged, and
     * validateTable rejects a BOOLEAN column under any of these names.
     */
    @Override
    public String getTaxApplicable() {
        realm.checkIfValid();
        return row.getString(INDEX_TAXAPPLICABLE);
    }

    @Override
    public void setTaxApplicable(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TAXAPPLICABLE, value);
    }

    @Override
    public String getIsFeePublic() {
        realm.checkIfValid();
        return row.getString(INDEX_ISFEEPUBLIC);
    }

    @Override
    public void setIsFeePublic(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ISFEEPUBLIC, value);
    }

    @Override
    public String getServiceName() {
        realm.checkIfValid();
        return row.getString(INDEX_SERVICENAME);
    }

    @Override
    public void setServiceName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SERVICENAME, value);
    }

    @Override
    public String getServiceTimeText() {
        realm.checkIfValid();
        return row.getString(INDEX_SERVICETIMETEXT);
    }

    @Override
    public void setServiceTimeText(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SERVICETIMETEXT, value);
    }

    /**
     * serviceTime and serviceTimeText are both strings and both are stored exactly as given, so no
     * numeric duration is derived from either one.
     */
    @Override
    public String getServiceTime() {
        realm.checkIfValid();
        return row.getString(INDEX_SERVICETIME);
    }

    @Override
    public void setServiceTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SERVICETIME, value);
    }

    @Override
    public String getWaitingTime() {
        realm.checkIfValid();
        return row.getString(INDEX_WAITINGTIME);
    }

    @Override
    public void setWaitingTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_WAITINGTIME, value);
    }

    @Override
    public String getHomeVisit() {
        realm.checkIfValid();
        return row.getString(INDEX_HOMEVISIT);
    }

    @Override
    public void setHomeVisit(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMEVISIT, value);
    }

    @Override
    public String getPayToBook() {
        realm.checkIfValid();
        return row.getString(INDEX_PAYTOBOOK);
    }

    @Override
    public void setPayToBook(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PAYTOBOOK, value);
    }

    @Override
    public String getTagId() {
        realm.checkIfValid();
        return row.getString(INDEX_TAGID);
    }

    @Override
    public void setTagId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TAGID, value);
    }

    @Override
    public String getTagName() {
        realm.checkIfValid();
        return row.getString(INDEX_TAGNAME);
    }

    @Override
    public void setTagName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TAGNAME, value);
    }

    @Override
    public String getGalleryId() {
        realm.checkIfValid();
        return row.getString(INDEX_GALLERYID);
    }

    @Override
    public void setGalleryId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GALLERYID, value);
    }

    /**
     * serviceDiscounted is the third BOOLEAN column, after isStylistReal and discountedPrice. Like
     * them, a JSON null leaves it unchanged instead of defaulting it.
     */
    @Override
    public boolean isServiceDiscounted() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_SERVICEDISCOUNTED);
    }

    @Override
    public void setServiceDiscounted(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_SERVICEDISCOUNTED, value);
    }

    /**
     * Returns the table for this class and creates it with all 25 columns when the transaction
     * does not have it yet. The order of the addColumn calls fixes the positions in a new table:
     * masterTaskName at 0, then one position per line down to serviceDiscounted at 24. That order
     * matches FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmServiceStylist")) {
            // getTable is called for a name that hasTable has just reported absent, and the table
            // it returns is filled column by column below before it is handed back.
            Table table = transaction.getTable("class_RealmServiceStylist");
            table.addColumn(ColumnType.STRING, "masterTaskName");
            table.addColumn(ColumnType.STRING, "masterTaskId");
            table.addColumn(ColumnType.STRING, "categoryId");
            table.addColumn(ColumnType.STRING, "locationProviderTaskId");
            table.addColumn(ColumnType.STRING, "locationProviderTaskPriceId");
            table.addColumn(ColumnType.STRING, "stylistName");
            table.addColumn(ColumnType.BOOLEAN, "isStylistReal");
            table.addColumn(ColumnType.STRING, "stylistId");
            table.addColumn(ColumnType.STRING, "providerId");
            table.addColumn(ColumnType.STRING, "gender");
            table.addColumn(ColumnType.DOUBLE, "originalPrice");
            table.addColumn(ColumnType.BOOLEAN, "discountedPrice");
            table.addColumn(ColumnType.DOUBLE, "priceWithoutTax");
            table.addColumn(ColumnType.STRING, "taxApplicable");
            table.addColumn(ColumnType.STRING, "isFeePublic");
            table.addColumn(ColumnType.STRING, "serviceName");
            table.addColumn(ColumnType.STRING, "serviceTimeText");
            table.addColumn(ColumnType.STRING, "serviceTime");
            table.addColumn(ColumnType.STRING, "waitingTime");
            table.addColumn(ColumnType.STRING, "homeVisit");
            table.addColumn(ColumnType.STRING, "payToBook");
            table.addColumn(ColumnType.STRING, "tagId");
            table.addColumn(ColumnType.STRING, "tagName");
            table.addColumn(ColumnType.STRING, "galleryId");
            table.addColumn(ColumnType.BOOLEAN, "serviceDiscounted");
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned as it stands: its columns are not compared with the list
        // above here, because that work belongs to validateTable.
        return transaction.getTable("class_RealmServiceStylist");
    }

    /**
     * Checks an existing table against this class and, if the fields are found, caches their
     * column positions. Any mismatch throws RealmMigrationNeededException with the Realm's path.
     * The checks run in this order: table present, exactly 25 columns, every field name found,
     * then every field type. For example, a table with 24 columns stops at the count check with
     * "expected 25 but was 24" before any name is looked up.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmServiceStylist")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmServiceStylist class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmServiceStylist");
        if (table.getColumnCount() != 25) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 25 but was " + table.getColumnCount());
        }
        // Records each column's name and type by position. The count check above ensures there are
        // exactly 25 columns, so this loop covers every column in the table.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 25; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A new map replaces the old one on each call. A field name with no column makes
        // getColumnIndex return -1, and the method throws at that point, before any INDEX field
        // below is reassigned.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmServiceStylist");
            }
            columnIndices.put(fieldName, index);
        }

        // Positions are looked up by name rather than taken from the order of FIELD_NAMES. A table
        // whose columns were created in another order therefore still maps each accessor to its
        // own column. For example, if masterTaskName sits at position 3, INDEX_MASTERTASKNAME
        // becomes 3.
        INDEX_MASTERTASKNAME = table.getColumnIndex("masterTaskName");
        INDEX_MASTERTASKID = table.getColumnIndex("masterTaskId");
        INDEX_CATEGORYID = table.getColumnIndex("categoryId");
        INDEX_LOCATIONPROVIDERTASKID = table.getColumnIndex("locationProviderTaskId");
        INDEX_LOCATIONPROVIDERTASKPRICEID = table.getColumnIndex("locationProviderTaskPriceId");
        INDEX_STYLISTNAME = table.getColumnIndex("stylistName");
        INDEX_ISSTYLISTREAL = table.getColumnIndex("isStylistReal");
        INDEX_STYLISTID = table.getColumnIndex("stylistId");
        INDEX_PROVIDERID = table.getColumnIndex("providerId");
        INDEX_GENDER = table.getColumnIndex("gender");
        INDEX_ORIGINALPRICE = table.getColumnIndex("originalPrice");
        INDEX_DISCOUNTEDPRICE = table.getColumnIndex("discountedPrice");
        INDEX_PRICEWITHOUTTAX = table.getColumnIndex("priceWithoutTax");
        INDEX_TAXAPPLICABLE = table.getColumnIndex("taxApplicable");
        INDEX_ISFEEPUBLIC = table.getColumnIndex("isFeePublic");
        INDEX_SERVICENAME = table.getColumnIndex("serviceName");
        INDEX_SERVICETIMETEXT = table.getColumnIndex("serviceTimeText");
        INDEX_SERVICETIME = table.getColumnIndex("serviceTime");
        INDEX_WAITINGTIME = table.getColumnIndex("waitingTime");
        INDEX_HOMEVISIT = table.getColumnIndex("homeVisit");
        INDEX_PAYTOBOOK = table.getColumnIndex("payToBook");
        INDEX_TAGID = table.getColumnIndex("tagId");
        INDEX_TAGNAME = table.getColumnIndex("tagName");
        INDEX_GALLERYID = table.getColumnIndex("galleryId");
        INDEX_SERVICEDISCOUNTED = table.getColumnIndex("serviceDiscounted");

        // Each field gets two checks: that its name is present in the name-to-type map, then that
        // its ColumnType is exact. A masterTaskName column of type DOUBLE passes the first check
        // and throws at the second. These checks run after the positions above are stored, so a
        // type failure throws with the INDEX fields already updated for this table.
        if (!columnTypes.containsKey("masterTaskName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'masterTaskName'");
        }
        if (columnTypes.get("masterTaskName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'masterTaskName'");
        }

        if (!columnTypes.containsKey("masterTaskId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'masterTaskId'");
        }
        if (columnTypes.get("masterTaskId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'masterTaskId'");
        }

        if (!columnTypes.containsKey("categoryId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categoryId'");
        }
        if (columnTypes.get("categoryId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'categoryId'");
        }

        if (!columnTypes.containsKey("locationProviderTaskId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationProviderTaskId'");
        }
        if (columnTypes.get("locationProviderTaskId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'locationProviderTaskId'");
        }

        if (!columnTypes.containsKey("locationProviderTaskPriceId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationProviderTaskPriceId'");
        }
        if (columnTypes.get("locationProviderTaskPriceId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'locationProviderTaskPriceId'");
        }

        if (!columnTypes.containsKey("stylistName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stylistName'");
        }
        if (columnTypes.get("stylistName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'stylistName'");
        }

        // Boolean fields must be exactly ColumnType.BOOLEAN. A STRING column holding "true" would
        // fail here, even though the JSON object reader accepts "true" as text for this key.
        if (!columnTypes.containsKey("isStylistReal")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isStylistReal'");
        }
        if (columnTypes.get("isStylistReal") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isStylistReal'");
        }

        if (!columnTypes.containsKey("stylistId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stylistId'");
        }
        if (columnTypes.get("stylistId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'stylistId'");
        }

        if (!columnTypes.containsKey("providerId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'providerId'");
        }
        if (columnTypes.get("providerId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'providerId'");
        }

        if (!columnTypes.containsKey("gender")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gender'");
        }
        if (columnTypes.get("gender") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gender'");
        }

        // Double fields must be exactly ColumnType.DOUBLE, so a price stored in an integer or
        // float column is rejected instead of being converted.
        if (!columnTypes.containsKey("originalPrice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originalPrice'");
        }
        if (columnTypes.get("originalPrice") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'originalPrice'");
        }

        if (!columnTypes.containsKey("discountedPrice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'discountedPrice'");
        }
        if (columnTypes.get("discountedPrice") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'discountedPrice'");
        }

        if (!columnTypes.containsKey("priceWithoutTax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'priceWithoutTax'");
        }
        if (columnTypes.get("priceWithoutTax") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'priceWithoutTax'");
        }

        if (!columnTypes.containsKey("taxApplicable")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'taxApplicable'");
        }
        if (columnTypes.get("taxApplicable") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'taxApplicable'");
        }

        if (!columnTypes.containsKey("isFeePublic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFeePublic'");
        }
        if (columnTypes.get("isFeePublic") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'isFeePublic'");
        }

        if (!columnTypes.containsKey("serviceName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceName'");
        }
        if (columnTypes.get("serviceName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceName'");
        }

        if (!columnTypes.containsKey("serviceTimeText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceTimeText'");
        }
        if (columnTypes.get("serviceTimeText") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceTimeText'");
        }

        if (!columnTypes.containsKey("serviceTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceTime'");
        }
        if (columnTypes.get("serviceTime") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceTime'");
        }

        if (!columnTypes.containsKey("waitingTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'waitingTime'");
        }
        if (columnTypes.get("waitingTime") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'waitingTime'");
        }

        if (!columnTypes.containsKey("homeVisit")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeVisit'");
        }
        if (columnTypes.get("homeVisit") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeVisit'");
        }

        if (!columnTypes.containsKey("payToBook")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'payToBook'");
        }
        if (columnTypes.get("payToBook") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'payToBook'");
        }

        if (!columnTypes.containsKey("tagId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tagId'");
        }
        if (columnTypes.get("tagId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tagId'");
        }

        if (!columnTypes.containsKey("tagName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tagName'");
        }
        if (columnTypes.get("tagName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tagName'");
        }

        if (!columnTypes.containsKey("galleryId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'galleryId'");
        }
        if (columnTypes.get("galleryId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'galleryId'");
        }

        // The last check. If it passes, the table matches all 25 fields in name and type, and the
        // INDEX fields and columnIndices describe this table.
        if (!columnTypes.containsKey("serviceDiscounted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceDiscounted'");
        }
        if (columnTypes.get("serviceDiscounted") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'serviceDiscounted'");
        }

    }

    /**
     * The table name the accessors depend on. initTable and validateTable use the same literal, so
     * a rename must change all three places together.
     */
    public static String getTableName() {
        return "class_RealmServiceStylist";
    }

    /**
     * Returns the shared unmodifiable list itself, and validateTable iterates over the same list.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map stored by the last validateTable call itself, so a later validateTable call
     * replaces what a new call returns. It returns null if validateTable has never run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Creates a new row and fills it from the JSON object's keys. For string fields, an absent key
     * leaves the column untouched, a JSON null stores "", and any other value stores getString's
     * text. Boolean and double fields are set only when isNull is false; in org.json that is false
     * for an absent key as well as for an explicit null, so {} and {"originalPrice": null} both
     * leave the price as created.
     */
    public static RealmServiceStylist createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so a JSONException thrown by a later getter,
        // for example getDouble on "abc", propagates after the row already exists.
        RealmServiceStylist obj = realm.createObject(RealmServiceStylist.class);
        if (json.has("masterTaskName")) {
            if (json.isNull("masterTaskName")) {
                // A JSON null is stored as "" rather than as a null string. copy and update apply
                // the same mapping to null strings on a source object.
                obj.setMasterTaskName("");
            } else {
                // getString returns a text form for any non-null value in org.json, so
                // {"masterTaskName": 42} stores "42".
                obj.setMasterTaskName(json.getString("masterTaskName"));
            }
        }
        if (json.has("masterTaskId")) {
            if (json.isNull("masterTaskId")) {
                obj.setMasterTaskId("");
            } else {
                obj.setMasterTaskId(json.getString("masterTaskId"));
            }
        }
        if (json.has("categoryId")) {
            if (json.isNull("categoryId")) {
                obj.setCategoryId("");
            } else {
                obj.setCategoryId(json.getString("categoryId"));
            }
        }
        if (json.has("locationProviderTaskId")) {
            if (json.isNull("locationProviderTaskId")) {
                obj.setLocationProviderTaskId("");
            } else {
                obj.setLocationProviderTaskId(json.getString("locationProviderTaskId"));
            }
        }
        if (json.has("locationProviderTaskPriceId")) {
            if (json.isNull("locationProviderTaskPriceId")) {
                obj.setLocationProviderTaskPriceId("");
            } else {
                obj.setLocationProviderTaskPriceId(json.getString("locationProviderTaskPriceId"));
            }
        }
        if (json.has("stylistName")) {
            if (json.isNull("stylistName")) {
                obj.setStylistName("");
            } else {
                obj.setStylistName(json.getString("stylistName"));
            }
        }
        // There is no has() check here because isNull already covers a missing key. getBoolean
        // accepts a JSON boolean or the strings "true" and "false" in any letter case, and throws
        // JSONException for anything else, such as 1.
        if (!json.isNull("isStylistReal")) {
            obj.setStylistReal(json.getBoolean("isStylistReal"));
        }
        if (json.has("stylistId")) {
            if (json.isNull("stylistId")) {
                obj.setStylistId("");
            } else {
                obj.setStylistId(json.getString("stylistId"));
            }
        }
        if (json.has("providerId")) {
            if (json.isNull("providerId")) {
                obj.setProviderId("");
            } else {
                obj.setProviderId(json.getString("providerId"));
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                obj.setGender("");
            } else {
                obj.setGender(json.getString("gender"));
            }
        }
        // getDouble also accepts a numeric string, so "12.5" stores 12.5. A value that does not
        // parse as a number throws JSONException.
        if (!json.isNull("originalPrice")) {
            obj.setOriginalPrice(json.getDouble("originalPrice"));
        }
        if (!json.isNull("discountedPrice")) {
            obj.setDiscountedPrice(json.getBoolean("discountedPrice"));
        }
        if (!json.isNull("priceWithoutTax")) {
            obj.setPriceWithoutTax(json.getDouble("priceWithoutTax"));
        }
        // From here on the string fields return to the has-then-isNull pattern. A key the JSON
        // leaves out keeps whatever the new row started with.
        if (json.has("taxApplicable")) {
            if (json.isNull("taxApplicable")) {
                obj.setTaxApplicable("");
            } else {
                obj.setTaxApplicable(json.getString("taxApplicable"));
            }
        }
        if (json.has("isFeePublic")) {
            if (json.isNull("isFeePublic")) {
                obj.setIsFeePublic("");
            } else {
                obj.setIsFeePublic(json.getString("isFeePublic"));
            }
        }
        if (json.has("serviceName")) {
            if (json.isNull("serviceName")) {
                obj.setServiceName("");
            } else {
                obj.setServiceName(json.getString("serviceName"));
            }
        }
        if (json.has("serviceTimeText")) {
            if (json.isNull("serviceTimeText")) {
                obj.setServiceTimeText("");
            } else {
                obj.setServiceTimeText(json.getString("serviceTimeText"));
            }
        }
        if (json.has("serviceTime")) {
            if (json.isNull("serviceTime")) {
                obj.setServiceTime("");
            } else {
                obj.setServiceTime(json.getString("serviceTime"));
            }
        }
        if (json.has("waitingTime")) {
            if (json.isNull("waitingTime")) {
                obj.setWaitingTime("");
            } else {
                obj.setWaitingTime(json.getString("waitingTime"));
            }
        }
        if (json.has("homeVisit")) {
            if (json.isNull("homeVisit")) {
                obj.setHomeVisit("");
            } else {
                obj.setHomeVisit(json.getString("homeVisit"));
            }
        }
        if (json.has("payToBook")) {
            if (json.isNull("payToBook")) {
                obj.setPayToBook("");
            } else {
                obj.setPayToBook(json.getString("payToBook"));
            }
        }
        if (json.has("tagId")) {
            if (json.isNull("tagId")) {
                obj.setTagId("");
            } else {
                obj.setTagId(json.getString("tagId"));
            }
        }
        if (json.has("tagName")) {
            if (json.isNull("tagName")) {
                obj.setTagName("");
            } else {
                obj.setTagName(json.getString("tagName"));
            }
        }
        if (json.has("galleryId")) {
            if (json.isNull("galleryId")) {
                obj.setGalleryId("");
            } else {
                obj.setGalleryId(json.getString("galleryId"));
            }
        }
        // serviceDiscounted follows the same rule as the other booleans: it is written only for a
        // non-null value, and a missing key and a null are treated alike.
        if (!json.isNull("serviceDiscounted")) {
            obj.setServiceDiscounted(json.getBoolean("serviceDiscounted"));
        }
        return obj;
    }

    /**
     * Creates a row and fills it while reading one JSON object from the reader, which must be
     * positioned at the object's opening brace. Keys may come in any order; a repeated key
     * overwrites the earlier value, and a name that matches no field is skipped together with its
     * whole value, including nested arrays or objects. Null handling matches the JSONObject
     * reader: strings get "", while booleans and doubles are left as they were.
     */
    public static RealmServiceStylist createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmServiceStylist obj = realm.createObject(RealmServiceStylist.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("masterTaskName")) {
                // The token is peeked before it is consumed. A NULL token has to be skipped
                // explicitly, because nextString throws on a null token and the reader would be
                // left before the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMasterTaskName("");
                } else {
                    // nextString also accepts a number token and returns its text, so
                    // "masterTaskName": 7 stores "7".
                    obj.setMasterTaskName(reader.nextString());
                }
            } else if (name.equals("masterTaskId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMasterTaskId("");
                } else {
                    obj.setMasterTaskId(reader.nextString());
                }
            } else if (name.equals("categoryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCategoryId("");
                } else {
                    obj.setCategoryId(reader.nextString());
                }
            } else if (name.equals("locationProviderTaskId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocationProviderTaskId("");
                } else {
                    obj.setLocationProviderTaskId(reader.nextString());
                }
            } else if (name.equals("locationProviderTaskPriceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocationProviderTaskPriceId("");
                } else {
                    obj.setLocationProviderTaskPriceId(reader.nextString());
                }
            } else if (name.equals("stylistName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStylistName("");
                } else {
                    obj.setStylistName(reader.nextString());
                }
            } else if (name.equals("isStylistReal")) {
                // For booleans a null is consumed and nothing is written. This keeps the reader
                // aligned on the next name while the column keeps its value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // nextBoolean accepts only a literal true or false token; a quoted "true"
                    // makes it throw, unlike the JSONObject reader, which accepts the string.
                    obj.setStylistReal(reader.nextBoolean());
                }
            } else if (name.equals("stylistId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStylistId("");
                } else {
                    obj.setStylistId(reader.nextString());
                }
            } else if (name.equals("providerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProviderId("");
                } else {
                    obj.setProviderId(reader.nextString());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGender("");
                } else {
                    obj.setGender(reader.nextString());
                }
            } else if (name.equals("originalPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // nextDouble also parses a quoted number such as "9.99"; text it cannot parse
                    // makes it throw.
                    obj.setOriginalPrice(reader.nextDouble());
                }
            } else if (name.equals("discountedPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setDiscountedPrice(reader.nextBoolean());
                }
            } else if (name.equals("priceWithoutTax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setPriceWithoutTax(reader.nextDouble());
                }
            } else if (name.equals("taxApplicable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTaxApplicable("");
                } else {
                    obj.setTaxApplicable(reader.nextString());
                }
            } else if (name.equals("isFeePublic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIsFeePublic("");
                } else {
                    obj.setIsFeePublic(reader.nextString());
                }
            } else if (name.equals("serviceName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setServiceName("");
                } else {
                    obj.setServiceName(reader.nextString());
                }
            } else if (name.equals("serviceTimeText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setServiceTimeText("");
                } else {
                    obj.setServiceTimeText(reader.nextString());
                }
            } else if (name.equals("serviceTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setServiceTime("");
                } else {
                    obj.setServiceTime(reader.nextString());
                }
            } else if (name.equals("waitingTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWaitingTime("");
                } else {
                    obj.setWaitingTime(reader.nextString());
                }
            } else if (name.equals("homeVisit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHomeVisit("");
                } else {
                    obj.setHomeVisit(reader.nextString());
                }
            } else if (name.equals("payToBook")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPayToBook("");
                } else {
                    obj.setPayToBook(reader.nextString());
                }
            } else if (name.equals("tagId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTagId("");
                } else {
                    obj.setTagId(reader.nextString());
                }
            } else if (name.equals("tagName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTagName("");
                } else {
                    obj.setTagName(reader.nextString());
                }
            } else if (name.equals("galleryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGalleryId("");
                } else {
                    obj.setGalleryId(reader.nextString());
                }
            } else if (name.equals("serviceDiscounted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setServiceDiscounted(reader.nextBoolean());
                }
            } else {
                // A name that matches no field is skipped along with its entire value, so the loop
                // stays positioned at the next name and extra keys from the input do no harm.
                reader.skipValue();
            }
        }
        // The loop ends only when hasNext reports false at the closing brace; endObject then
        // consumes that brace and leaves the reader after the object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm with the same file path as the
     * target. Otherwise it copies the object into the target. An object with no realm takes the
     * copy branch. Because paths are compared rather than Realm instances, an object read through
     * another instance of the same file is returned without copying.
     */
    public static RealmServiceStylist copyOrUpdate(Realm realm, RealmServiceStylist object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies all 25 fields into it through the source's getters. The source
     * is entered in the cache, mapped to the new object, before any field is read. A null string
     * becomes "" and primitives are copied as they are, so a source left at defaults writes false
     * and 0.0.
     */
    public static RealmServiceStylist copy(Realm realm, RealmServiceStylist newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmServiceStylist realmObject = realm.createObject(RealmServiceStylist.class);
        // The cast relies on createObject returning an instance that implements RealmObjectProxy
        // for this class; the cache maps the source object to that instance.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Each string is read twice, once for the null test and once for the value. For a managed
        // source, each read goes through its own checkIfValid and row lookup.
        realmObject.setMasterTaskName(newObject.getMasterTaskName() != null ? newObject.getMasterTaskName() : "");
        realmObject.setMasterTaskId(newObject.getMasterTaskId() != null ? newObject.getMasterTaskId() : "");
        realmObject.setCategoryId(newObject.getCategoryId() != null ? newObject.getCategoryId() : "");
        realmObject.setLocationProviderTaskId(newObject.getLocationProviderTaskId() != null ? newObject.getLocationProviderTaskId() : "");
        realmObject.setLocationProviderTaskPriceId(newObject.getLocationProviderTaskPriceId() != null ? newObject.getLocationProviderTaskPriceId() : "");
        realmObject.setStylistName(newObject.getStylistName() != null ? newObject.getStylistName() : "");
        realmObject.setStylistReal(newObject.isStylistReal());
        realmObject.setStylistId(newObject.getStylistId() != null ? newObject.getStylistId() : "");
        realmObject.setProviderId(newObject.getProviderId() != null ? newObject.getProviderId() : "");
        realmObject.setGender(newObject.getGender() != null ? newObject.getGender() : "");
        realmObject.setOriginalPrice(newObject.getOriginalPrice());
        realmObject.setDiscountedPrice(newObject.isDiscountedPrice());
        realmObject.setPriceWithoutTax(newObject.getPriceWithoutTax());
        realmObject.setTaxApplicable(newObject.getTaxApplicable() != null ? newObject.getTaxApplicable() : "");
        realmObject.setIsFeePublic(newObject.getIsFeePublic() != null ? newObject.getIsFeePublic() : "");
        realmObject.setServiceName(newObject.getServiceName() != null ? newObject.getServiceName() : "");
        realmObject.setServiceTimeText(newObject.getServiceTimeText() != null ? newObject.getServiceTimeText() : "");
        realmObject.setServiceTime(newObject.getServiceTime() != null ? newObject.getServiceTime() : "");
        realmObject.setWaitingTime(newObject.getWaitingTime() != null ? newObject.getWaitingTime() : "");
        realmObject.setHomeVisit(newObject.getHomeVisit() != null ? newObject.getHomeVisit() : "");
        realmObject.setPayToBook(newObject.getPayToBook() != null ? newObject.getPayToBook() : "");
        realmObject.setTagId(newObject.getTagId() != null ? newObject.getTagId() : "");
        realmObject.setTagName(newObject.getTagName() != null ? newObject.getTagName() : "");
        realmObject.setGalleryId(newObject.getGalleryId() != null ? newObject.getGalleryId() : "");
        realmObject.setServiceDiscounted(newObject.isServiceDiscounted());
        return realmObject;
    }

    /**
     * Overwrites every field of an existing managed object with the source's values and returns
     * that same object, with no new row created. It applies the same null-to-"" rule as copy, so a
     * source whose stylistName is null clears the stored name to "".
     */
    static RealmServiceStylist update(Realm realm, RealmServiceStylist realmObject, RealmServiceStylist newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setMasterTaskName(newObject.getMasterTaskName() != null ? newObject.getMasterTaskName() : "");
        realmObject.setMasterTaskId(newObject.getMasterTaskId() != null ? newObject.getMasterTaskId() : "");
        realmObject.setCategoryId(newObject.getCategoryId() != null ? newObject.getCategoryId() : "");
        realmObject.setLocationProviderTaskId(newObject.getLocationProviderTaskId() != null ? newObject.getLocationProviderTaskId() : "");
        realmObject.setLocationProviderTaskPriceId(newObject.getLocationProviderTaskPriceId() != null ? newObject.getLocationProviderTaskPriceId() : "");
        realmObject.setStylistName(newObject.getStylistName() != null ? newObject.getStylistName() : "");
        realmObject.setStylistReal(newObject.isStylistReal());
        realmObject.setStylistId(newObject.getStylistId() != null ? newObject.getStylistId() : "");
        realmObject.setProviderId(newObject.getProviderId() != null ? newObject.getProviderId() : "");
        realmObject.setGender(newObject.getGender() != null ? newObject.getGender() : "");
        realmObject.setOriginalPrice(newObject.getOriginalPrice());
        realmObject.setDiscountedPrice(newObject.isDiscountedPrice());
        realmObject.setPriceWithoutTax(newObject.getPriceWithoutTax());
        realmObject.setTaxApplicable(newObject.getTaxApplicable() != null ? newObject.getTaxApplicable() : "");
        realmObject.setIsFeePublic(newObject.getIsFeePublic() != null ? newObject.getIsFeePublic() : "");
        realmObject.setServiceName(newObject.getServiceName() != null ? newObject.getServiceName() : "");
        realmObject.setServiceTimeText(newObject.getServiceTimeText() != null ? newObject.getServiceTimeText() : "");
        realmObject.setServiceTime(newObject.getServiceTime() != null ? newObject.getServiceTime() : "");
        realmObject.setWaitingTime(newObject.getWaitingTime() != null ? newObject.getWaitingTime() : "");
        realmObject.setHomeVisit(newObject.getHomeVisit() != null ? newObject.getHomeVisit() : "");
        realmObject.setPayToBook(newObject.getPayToBook() != null ? newObject.getPayToBook() : "");
        realmObject.setTagId(newObject.getTagId() != null ? newObject.getTagId() : "");
        realmObject.setTagName(newObject.getTagName() != null ? newObject.getTagName() : "");
        realmObject.setGalleryId(newObject.getGalleryId() != null ? newObject.getGalleryId() : "");
        realmObject.setServiceDiscounted(newObject.isServiceDiscounted());
        return realmObject;
    }

    @Override
    public String toString() {
        // Validity is checked first, so the getters below are reached only for a valid object, and
        // an invalid one yields the fixed text instead.
        if (!isValid()) {
            return "Invalid object";
        }
        // Lists every field in FIELD_NAMES order as {name:value} pairs joined by commas inside
        // brackets. String concatenation prints a null string as "null" and a double in Java's
        // default form, for example 0.0.
        return "RealmServiceStylist = [" +
                "{masterTaskName:" + getMasterTaskName() + "}" +
                "," +
                "{masterTaskId:" + getMasterTaskId() + "}" +
                "," +
                "{categoryId:" + getCategoryId() + "}" +
                "," +
                "{locationProviderTaskId:" + getLocationProviderTaskId() + "}" +
                "," +
                "{locationProviderTaskPriceId:" + getLocationProviderTaskPriceId() + "}" +
                "," +
                "{stylistName:" + getStylistName() + "}" +
                "," +
                "{isStylistReal:" + isStylistReal() + "}" +
                "," +
                "{stylistId:" + getStylistId() + "}" +
                "," +
                "{providerId:" + getProviderId() + "}" +
                "," +
                "{gender:" + getGender() + "}" +
                "," +
                "{originalPrice:" + getOriginalPrice() + "}" +
                "," +
                "{discountedPrice:" + isDiscountedPrice() + "}" +
                "," +
                "{priceWithoutTax:" + getPriceWithoutTax() + "}" +
                "," +
                "{taxApplicable:" + getTaxApplicable() + "}" +
                "," +
                "{isFeePublic:" + getIsFeePublic() + "}" +
                "," +
                "{serviceName:" + getServiceName() + "}" +
                "," +
                "{serviceTimeText:" + getServiceTimeText() + "}" +
                "," +
                "{serviceTime:" + getServiceTime() + "}" +
                "," +
                "{waitingTime:" + getWaitingTime() + "}" +
                "," +
                "{homeVisit:" + getHomeVisit() + "}" +
                "," +
                "{payToBook:" + getPayToBook() + "}" +
                "," +
                "{tagId:" + getTagId() + "}" +
                "," +
                "{tagName:" + getTagName() + "}" +
                "," +
                "{galleryId:" + getGalleryId() + "}" +
                "," +
                "{serviceDiscounted:" + isServiceDiscounted() + "}" +
                "]";
    }

    /**
     * Built from the Realm path, table name and row index, the same three values that equals
     * compares, so equal objects hash alike. Stored field values play no part, so editing a field
     * does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Uses a 17 and 31 accumulation over the three parts, and a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For example, row 5 adds 5, while row 4294967299
        // (2^32 + 3) gives 4294967299 ^ 1 = 4294967298, whose low 32 bits are 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two objects are equal when they point at the same row index of a table with the same name in
     * a Realm with the same path. Field values are never compared, so two rows with identical data
     * are unequal, and one row seen through two Realm instances on the same file is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact class comparison, a plain RealmServiceStylist or any other subclass
        // is never equal to this class.
        if (o == null || getClass() != o.getClass()) return false;

        RealmServiceStylistRealmProxy aRealmServiceStylist = (RealmServiceStylistRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmServiceStylist.realm.getPath();
        // Compares in a null-tolerant way: two null paths count as a match, and a single null
        // counts as a mismatch. The table name check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmServiceStylist.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, once both the path and the table name already match.
        if (row.getIndex() != aRealmServiceStylist.row.getIndex()) return false;

        return true;
    }

}

/*
 * Maps the RealmService model onto rows of the class_RealmService table, where each getter and
 * setter reads or writes one column of the backing row through a column index held in a static
 * field. initTable creates the table and its columns, including a link list into the stylist
 * table. validateTable checks an existing table against the expected 28 columns and fills in the
 * column indices, so it has to run before any accessor is used. Objects reach the table from a
 * JSONObject, from a streaming JsonReader, or by copying another RealmService, and on each of
 * these paths a null string is stored as an empty string. Equality and hashing rest on Realm path,
 * table name and row index rather than on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.models.RealmServiceStylist;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that its accessors go to the stored row through the inherited realm and
 * row references instead of Java fields. Every shown getter reads the row afresh, so this object
 * holds no copy of the values and always reflects what is stored.
 */
public class RealmServiceRealmProxy extends RealmService
    implements RealmObjectProxy {
  /**
   * Column positions in class_RealmService, one per persisted field. They keep Java's default of 0
   * until validateTable looks each one up by name and assigns it, so validateTable has to run
   * before any getter or setter on this class is called.
   */
  private static long INDEX_MASTERTASKNAME;
  private static long INDEX_MASTERTASKID;
  private static long INDEX_CATEGORYID;
  private static long INDEX_LOCATIONPROVIDERTASKID;
  private static long INDEX_LOCATIONPROVIDERTASKPRICEID;
  private static long INDEX_PACKAGEDISCOUNTID;
  private static long INDEX_SERVICENAME;
  private static long INDEX_ISPACKAGE;
  private static long INDEX_VERIFIED;
  private static long INDEX_GENDER;
  private static long INDEX_ORIGINALPRICE;
  private static long INDEX_DISCOUNTEDPRICE;
  private static long INDEX_PRICEWITHOUTTAX;
  private static long INDEX_TAXAPPLICABLE;
  private static long INDEX_ISFEEPUBLIC;
  private static long INDEX_SERVICETIME;
  private static long INDEX_SERVICETIMETEXT;
  private static long INDEX_WAITINGTIME;
  private static long INDEX_HOMEVISIT;
  private static long INDEX_TAGID;
  private static long INDEX_TAGNAME;
  private static long INDEX_GALLERYID;
  private static long INDEX_SERVICEDISCOUNTED;
  private static long INDEX_STYLISTMISSING;
  private static long INDEX_STYLISTS;
  private static long INDEX_ISPRODUCT;
  private static long INDEX_PRODUCTDATA;
  private static long INDEX_SELECTEDSTYLISTID;
  /**
   * Maps each name in FIELD_NAMES to its column index. validateTable fills it in, and it stays
   * null until that happens; getColumnIndices hands out this same map.
   */
  private static Map<String, Long> columnIndices;
  /**
   * Persisted field names in column order. validateTable walks this list to resolve indices, and
   * its 28 entries match the column count that validateTable demands.
   */
  private static final List<String> FIELD_NAMES;
  static {
    // Entries are added in the same order initTable adds columns. The list is then wrapped
    // unmodifiable, so callers of getFieldNames get an exception if they try to add or remove
    // names.
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("masterTaskName");
    fieldNames.add("masterTaskId");
    fieldNames.add("categoryId");
    fieldNames.add("locationProviderTaskId");
    fieldNames.add("locationProviderTaskPriceId");
    fieldNames.add("packageDiscountId");
    fieldNames.add("serviceName");
    fieldNames.add("isPackage");
    fieldNames.add("verified");
    fieldNames.add("gender");
    fieldNames.add("originalPrice");
    fieldNames.add("discountedPrice");
    fieldNames.add("priceWithoutTax");
    fieldNames.add("taxApplicable");
    fieldNames.add("isFeePublic");
    fieldNames.add("serviceTime");
    fieldNames.add("serviceTimeText");
    fieldNames.add("waitingTime");
    fieldNames.add("homeVisit");
    fieldNames.add("tagId");
    fieldNames.add("tagName");
    fieldNames.add("galleryId");
    fieldNames.add("serviceDiscounted");
    fieldNames.add("stylistMissing");
    fieldNames.add("stylists");
    fieldNames.add("isProduct");
    fieldNames.add("productData");
    fieldNames.add("selectedStylistId");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * checkIfValid runs before each read and write. A Realm that fails its own validity check stops
   * the call before the row is touched.
   */
  @Override
  public String getMasterTaskName() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_MASTERTASKNAME);
  }

  /**
   * Writes straight into the row. The JSON and copy paths below turn null into "" before calling
   * setters like this one, so those paths never pass null here.
   */
  @Override
  public void setMasterTaskName(String value) {
    realm.checkIfValid();
    row.setString(INDEX_MASTERTASKNAME, value);
  }

  @Override
  public String getMasterTaskId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_MASTERTASKID);
  }

  @Override
  public void setMasterTaskId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_MASTERTASKID, value);
  }

  @Override
  public String getCategoryId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_CATEGORYID);
  }

  @Override
  public void setCategoryId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_CATEGORYID, value);
  }

  @Override
  public String getLocationProviderTaskId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_LOCATIONPROVIDERTASKID);
  }

  @Override
  public void setLocationProviderTaskId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_LOCATIONPROVIDERTASKID, value);
  }

  @Override
  public String getLocationProviderTaskPriceId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_LOCATIONPROVIDERTASKPRICEID);
  }

  @Override
  public void setLocationProviderTaskPriceId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_LOCATIONPROVIDERTASKPRICEID, value);
  }

  @Override
  public String getPackageDiscountId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_PACKAGEDISCOUNTID);
  }

  @Override
  public void setPackageDiscountId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_PACKAGEDISCOUNTID, value);
  }

  @Override
  public String getServiceName() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_SERVICENAME);
  }

  @Override
  public void setServiceName(String value) {
    realm.checkIfValid();
    row.setString(INDEX_SERVICENAME, value);
  }

  /**
   * Boolean columns map to a primitive boolean, so reading the row gives true or false and never
   * null.
   */
  @Override
  public boolean isPackage() {
    realm.checkIfValid();
    return (boolean) row.getBoolean(INDEX_ISPACKAGE);
  }

  /**
   * setPackage pairs with isPackage and writes the same isPackage column.
   */
  @Override
  public void setPackage(boolean value) {
    realm.checkIfValid();
    row.setBoolean(INDEX_ISPACKAGE, value);
  }

  /**
   * verified is held in a string column, unlike the boolean flags such as isPackage, so it accepts
   * any text.
   */
  @Override
  public String getVerified() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_VERIFIED);
  }

  @Override
  public void setVerified(String value) {
    realm.checkIfValid();
    row.setString(INDEX_VERIFIED, value);
  }

  @Override
  public String getGender() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_GENDER);
  }

  @Override
  public void setGender(String value) {
    realm.checkIfValid();
    row.setString(INDEX_GENDER, value);
  }

  /**
   * The three price columns are doubles and keep binary floating-point rounding. For example,
   * stored prices 0.1 and 0.2 read back and added give 0.30000000000000004, not 0.3.
   */
  @Override
  public double getOriginalPrice() {
    realm.checkIfValid();
    return (double) row.getDouble(INDEX_ORIGINALPRICE);
  }

  @Override
  public void setOriginalPrice(double value) {
    realm.checkIfValid();
    row.setDouble(INDEX_ORIGINALPRICE, value);
  }

  @Override
  public double getDiscountedPrice() {
    realm.checkIfValid();
    return (double) row.getDouble(INDEX_DISCOUNTEDPRICE);
  }

  @Override
  public void setDiscountedPrice(double value) {
    realm.checkIfValid();
    row.setDouble(INDEX_DISCOUNTEDPRICE, value);
  }

  @Override
  public double getPriceWithoutTax() {
    realm.checkIfValid();
    return (double) row.getDouble(INDEX_PRICEWITHOUTTAX);
  }

  @Override
  public void setPriceWithoutTax(double value) {
    realm.checkIfValid();
    row.setDouble(INDEX_PRICEWITHOUTTAX, value);
  }

  /**
   * taxApplicable is a string column, so any yes/no meaning is left to callers to interpret.
   */
  @Override
  public String getTaxApplicable() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_TAXAPPLICABLE);
  }

  @Override
  public void setTaxApplicable(String value) {
    realm.checkIfValid();
    row.setString(INDEX_TAXAPPLICABLE, value);
  }

  /**
   * isFeePublic is stored as a string, despite the boolean-style name on its getter.
   */
  @Override
  public String getIsFeePublic() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_ISFEEPUBLIC);
  }

  @Override
  public void setIsFeePublic(String value) {
    realm.checkIfValid();
    row.setString(INDEX_ISFEEPUBLIC, value);
  }

  /**
   * serviceTime is a string column. Any arithmetic on it needs parsing by the caller first.
   */
  @Override
  public String getServiceTime() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_SERVICETIME);
  }

  @Override
  public void setServiceTime(String value) {
    realm.checkIfValid();
    row.setString(INDEX_SERVICETIME, value);
  }

  @Override
  public String getServiceTimeText() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_SERVICETIMETEXT);
  }

  @Override
  public void setServiceTimeText(String value) {
    realm.checkIfValid();
    row.setString(INDEX_SERVICETIMETEXT, value);
  }

  @Override
  public String getWaitingTime() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_WAITINGTIME);
  }

  @Override
  public void setWaitingTime(String value) {
    realm.checkIfValid();
    row.setString(INDEX_WAITINGTIME, value);
  }

  @Override
  public String getHomeVisit() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_HOMEVISIT);
  }

  @Override
  public void setHomeVisit(String value) {
    realm.checkIfValid();
    row.setString(INDEX_HOMEVISIT, value);
  }

  @Override
  public String getTagId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_TAGID);
  }

  @Override
  public void setTagId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_TAGID, value);
  }

  @Override
  public String getTagName() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_TAGNAME);
  }

  @Override
  public void setTagName(String value) {
    realm.checkIfValid();
    row.setString(INDEX_TAGNAME, value);
  }

  @Override
  public String getGalleryId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_GALLERYID);
  }

  @Override
  public void setGalleryId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_GALLERYID, value);
  }

  /**
   * serviceDiscounted is a boolean column, separate from the two price columns, and nothing here
   * keeps it in step with them.
   */
  @Override
  public boolean isServiceDiscounted() {
    realm.checkIfValid();
    return (boolean) row.getBoolean(INDEX_SERVICEDISCOUNTED);
  }

  @Override
  public void setServiceDiscounted(boolean value) {
    realm.checkIfValid();
    row.setBoolean(INDEX_SERVICEDISCOUNTED, value);
  }

  @Override
  public boolean isStylistMissing() {
    realm.checkIfValid();
    return (boolean) row.getBoolean(INDEX_STYLISTMISSING);
  }

  @Override
  public void setStylistMissing(boolean value) {
    realm.checkIfValid();
    row.setBoolean(INDEX_STYLISTMISSING, value);
  }

  /**
   * Wraps the row's link list in a new RealmList on every call. Two calls give different wrapper
   * objects over the same stored links, and a change made through either wrapper is visible
   * through the other.
   */
  @Override
  public RealmList<RealmServiceStylist> getStylists() {
    return new RealmList<RealmServiceStylist>(RealmServiceStylist.class, row.getLinkList(INDEX_STYLISTS), realm);
  }

  /**
   * A null argument leaves the stored links as they are. Otherwise the links are emptied and
   * rebuilt in the argument's order from each item's row index, so each item must already have a
   * row in the stylist table.
   */
  @Override
  public void setStylists(RealmList<RealmServiceStylist> value) {
    LinkView links = row.getLinkList(INDEX_STYLISTS);
    if (value != null) {
      // Clearing first makes the stored list match the argument exactly, instead of appending to
      // whatever links were there before.
      links.clear();
      for (RealmObject item : value) {
        links.add(item.row.getIndex());
      }
    }
  }

  /**
   * isProduct is a boolean column. productData below holds its related text as a string.
   */
  @Override
  public boolean isProduct() {
    realm.checkIfValid();
    return (boolean) row.getBoolean(INDEX_ISPRODUCT);
  }

  @Override
  public void setProduct(boolean value) {
    realm.checkIfValid();
    row.setBoolean(INDEX_ISPRODUCT, value);
  }

  @Override
  public String getProductData() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_PRODUCTDATA);
  }

  @Override
  public void setProductData(String value) {
    realm.checkIfValid();
    row.setString(INDEX_PRODUCTDATA, value);
  }

  /**
   * selectedStylistId is a plain string column, not a link. Nothing here checks it against the ids
   * in the stylists list.
   */
  @Override
  public String getSelectedStylistId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(INDEX_SELECTEDSTYLISTID);
  }

  @Override
  public void setSelectedStylistId(String value) {
    realm.checkIfValid();
    row.setString(INDEX_SELECTEDSTYLISTID, value);
  }

  /**
   * Creates class_RealmService with its 28 columns on the first call and returns it. When the
   * table already exists it is returned unchanged, with no check of its columns; that check is
   * validateTable's job. Columns are added in the order FIELD_NAMES lists them.
   */
  public static Table initTable(ImplicitTransaction transaction) {
    if (!transaction.hasTable("class_RealmService")) {
      // hasTable was false, so the table obtained here starts with no columns, and the calls below
      // add them one by one.
      Table table = transaction.getTable("class_RealmService");
      table.addColumn(ColumnType.STRING, "masterTaskName");
      table.addColumn(ColumnType.STRING, "masterTaskId");
      table.addColumn(ColumnType.STRING, "categoryId");
      table.addColumn(ColumnType.STRING, "locationProviderTaskId");
      table.addColumn(ColumnType.STRING, "locationProviderTaskPriceId");
      table.addColumn(ColumnType.STRING, "packageDiscountId");
      table.addColumn(ColumnType.STRING, "serviceName");
      table.addColumn(ColumnType.BOOLEAN, "isPackage");
      table.addColumn(ColumnType.STRING, "verified");
      table.addColumn(ColumnType.STRING, "gender");
      table.addColumn(ColumnType.DOUBLE, "originalPrice");
      table.addColumn(ColumnType.DOUBLE, "discountedPrice");
      table.addColumn(ColumnType.DOUBLE, "priceWithoutTax");
      table.addColumn(ColumnType.STRING, "taxApplicable");
      table.addColumn(ColumnType.STRING, "isFeePublic");
      table.addColumn(ColumnType.STRING, "serviceTime");
      table.addColumn(ColumnType.STRING, "serviceTimeText");
      table.addColumn(ColumnType.STRING, "waitingTime");
      table.addColumn(ColumnType.STRING, "homeVisit");
      table.addColumn(ColumnType.STRING, "tagId");
      table.addColumn(ColumnType.STRING, "tagName");
      table.addColumn(ColumnType.STRING, "galleryId");
      table.addColumn(ColumnType.BOOLEAN, "serviceDiscounted");
      table.addColumn(ColumnType.BOOLEAN, "stylistMissing");
      // A link-list column needs its target table to exist, so the stylist table is created first
      // when it is missing. The stylist proxy's initTable is called only in that case.
      if (!transaction.hasTable("class_RealmServiceStylist")) {
        RealmServiceStylistRealmProxy.initTable(transaction);
      }
      // Each entry of the stylists column refers to a row of class_RealmServiceStylist. It is the
      // only column here that links to another table.
      table.addColumnLink(ColumnType.LINK_LIST, "stylists", transaction.getTable("class_RealmServiceStylist"));
      table.addColumn(ColumnType.BOOLEAN, "isProduct");
      table.addColumn(ColumnType.STRING, "productData");
      table.addColumn(ColumnType.STRING, "selectedStylistId");
      table.setPrimaryKey("");
      return table;
    }
    // The table already exists, so it is returned without adding or checking any columns.
    return transaction.getTable("class_RealmService");
  }

  /**
   * Checks the stored table against this model and throws RealmMigrationNeededException, carrying
   * the Realm path, at the first mismatch: missing table, wrong column count, unknown field name,
   * wrong column type, or a stylists link target with a different schema. As a side effect it
   * records every column index in the static fields and in columnIndices, which all accessors
   * depend on.
   */
  public static void validateTable(ImplicitTransaction transaction) {
    if (!transaction.hasTable("class_RealmService")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "The RealmService class is missing from the schema for this Realm.");
    }
    Table table = transaction.getTable("class_RealmService");
    // The count must be exact. A table with 29 columns fails here even if all 28 expected fields
    // are present.
    if (table.getColumnCount() != 28) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 28 but was " + table.getColumnCount());
    }
    // Types are read by position for the first 28 columns and keyed by column name, so the type
    // checks below can look them up by field name.
    Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
    for (long i = 0; i < 28; i++) {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    }

    // A new map is built on each call, so validating again replaces the earlier mapping instead of
    // merging into it.
    columnIndices = new HashMap<String, Long>();
    for(String fieldName : getFieldNames()) {
      long index = table.getColumnIndex(fieldName);
      // getColumnIndex returns -1 for a name the table lacks. The first missing field in
      // FIELD_NAMES order is the one reported.
      if (index == -1) {
        throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmService");
      }
      columnIndices.put(fieldName, index);
    }
    // Indices are looked up by name, so the stored columns may sit in any order; only names and
    // types have to match. They are assigned before the type checks, so a failing type check still
    // leaves them set.
    INDEX_MASTERTASKNAME = table.getColumnIndex("masterTaskName");
    INDEX_MASTERTASKID = table.getColumnIndex("masterTaskId");
    INDEX_CATEGORYID = table.getColumnIndex("categoryId");
    INDEX_LOCATIONPROVIDERTASKID = table.getColumnIndex("locationProviderTaskId");
    INDEX_LOCATIONPROVIDERTASKPRICEID = table.getColumnIndex("locationProviderTaskPriceId");
    INDEX_PACKAGEDISCOUNTID = table.getColumnIndex("packageDiscountId");
    INDEX_SERVICENAME = table.getColumnIndex("serviceName");
    INDEX_ISPACKAGE = table.getColumnIndex("isPackage");
    INDEX_VERIFIED = table.getColumnIndex("verified");
    INDEX_GENDER = table.getColumnIndex("gender");
    INDEX_ORIGINALPRICE = table.getColumnIndex("originalPrice");
    INDEX_DISCOUNTEDPRICE = table.getColumnIndex("discountedPrice");
    INDEX_PRICEWITHOUTTAX = table.getColumnIndex("priceWithoutTax");
    INDEX_TAXAPPLICABLE = table.getColumnIndex("taxApplicable");
    INDEX_ISFEEPUBLIC = table.getColumnIndex("isFeePublic");
    INDEX_SERVICETIME = table.getColumnIndex("serviceTime");
    INDEX_SERVICETIMETEXT = table.getColumnIndex("serviceTimeText");
    INDEX_WAITINGTIME = table.getColumnIndex("waitingTime");
    INDEX_HOMEVISIT = table.getColumnIndex("homeVisit");
    INDEX_TAGID = table.getColumnIndex("tagId");
    INDEX_TAGNAME = table.getColumnIndex("tagName");
    INDEX_GALLERYID = table.getColumnIndex("galleryId");
    INDEX_SERVICEDISCOUNTED = table.getColumnIndex("serviceDiscounted");
    INDEX_STYLISTMISSING = table.getColumnIndex("stylistMissing");
    INDEX_STYLISTS = table.getColumnIndex("stylists");
    INDEX_ISPRODUCT = table.getColumnIndex("isProduct");
    INDEX_PRODUCTDATA = table.getColumnIndex("productData");
    INDEX_SELECTEDSTYLISTID = table.getColumnIndex("selectedStylistId");

    // Each field is checked for presence and then for column type. The message names the Java type
    // the model expects, for example 'String' for a text field.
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
    if (!columnTypes.containsKey("packageDiscountId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'packageDiscountId'");
    }
    if (columnTypes.get("packageDiscountId") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'packageDiscountId'");
    }
    if (!columnTypes.containsKey("serviceName")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceName'");
    }
    if (columnTypes.get("serviceName") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceName'");
    }
    if (!columnTypes.containsKey("isPackage")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isPackage'");
    }
    if (columnTypes.get("isPackage") != ColumnType.BOOLEAN) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isPackage'");
    }
    if (!columnTypes.containsKey("verified")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'verified'");
    }
    if (columnTypes.get("verified") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'verified'");
    }
    if (!columnTypes.containsKey("gender")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gender'");
    }
    if (columnTypes.get("gender") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gender'");
    }
    if (!columnTypes.containsKey("originalPrice")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originalPrice'");
    }
    if (columnTypes.get("originalPrice") != ColumnType.DOUBLE) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'originalPrice'");
    }
    if (!columnTypes.containsKey("discountedPrice")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'discountedPrice'");
    }
    if (columnTypes.get("discountedPrice") != ColumnType.DOUBLE) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'discountedPrice'");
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
    if (!columnTypes.containsKey("serviceTime")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceTime'");
    }
    if (columnTypes.get("serviceTime") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceTime'");
    }
    if (!columnTypes.containsKey("serviceTimeText")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceTimeText'");
    }
    if (columnTypes.get("serviceTimeText") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceTimeText'");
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
    if (!columnTypes.containsKey("serviceDiscounted")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceDiscounted'");
    }
    if (columnTypes.get("serviceDiscounted") != ColumnType.BOOLEAN) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'serviceDiscounted'");
    }
    if (!columnTypes.containsKey("stylistMissing")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stylistMissing'");
    }
    if (columnTypes.get("stylistMissing") != ColumnType.BOOLEAN) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'stylistMissing'");
    }
    // stylists must be a LINK_LIST column. Any other type, even with the right name, fails here.
    if (!columnTypes.containsKey("stylists")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stylists'");
    }
    if (columnTypes.get("stylists") != ColumnType.LINK_LIST) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmServiceStylist' for field 'stylists'");
    }
    // The link target table must exist before its schema can be compared below.
    if (!transaction.hasTable("class_RealmServiceStylist")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmServiceStylist' for field 'stylists'");
    }
    // Compares the table that the stylists column actually links to with
    // class_RealmServiceStylist. This uses INDEX_STYLISTS, so it has to come after the index
    // assignments above; a link to a table with a different schema fails.
    Table table_24 = transaction.getTable("class_RealmServiceStylist");
    if (!table.getLinkTarget(INDEX_STYLISTS).hasSameSchema(table_24)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'stylists': '" + table.getLinkTarget(INDEX_STYLISTS).getName() + "' expected - was '" + table_24.getName() + "'");
    }
    if (!columnTypes.containsKey("isProduct")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isProduct'");
    }
    if (columnTypes.get("isProduct") != ColumnType.BOOLEAN) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isProduct'");
    }
    if (!columnTypes.containsKey("productData")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productData'");
    }
    if (columnTypes.get("productData") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'productData'");
    }
    if (!columnTypes.containsKey("selectedStylistId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedStylistId'");
    }
    if (columnTypes.get("selectedStylistId") != ColumnType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'selectedStylistId'");
    }
  }

  /**
   * Same table name that initTable and validateTable use.
   */
  public static String getTableName() {
    return "class_RealmService";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Returns null until validateTable has run at least once.
   */
  public static Map<String, Long> getColumnIndices() {
    return columnIndices;
  }

  /**
   * Always creates a new row through realm.createObject. update is only passed on to the stylist
   * proxy for nested objects. Keys are applied one at a time, so a JSONException partway through
   * leaves the new row with the fields written before the failure.
   */
  @SuppressWarnings("cast")
  public static RealmService createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    RealmService obj = realm.createObject(RealmService.class);
    // String rule used for every text field: an absent key leaves the column at its initial value,
    // JSON null stores "", and any other value goes through getString. Android's JSONObject
    // coerces non-string values, so {"masterTaskName": 42} stores "42".
    if (json.has("masterTaskName")) {
      if (json.isNull("masterTaskName")) {
        obj.setMasterTaskName("");
      } else {
        obj.setMasterTaskName((String) json.getString("masterTaskName"));
      }
    }
    if (json.has("masterTaskId")) {
      if (json.isNull("masterTaskId")) {
        obj.setMasterTaskId("");
      } else {
        obj.setMasterTaskId((String) json.getString("masterTaskId"));
      }
    }
    if (json.has("categoryId")) {
      if (json.isNull("categoryId")) {
        obj.setCategoryId("");
      } else {
        obj.setCategoryId((String) json.getString("categoryId"));
      }
    }
    if (json.has("locationProviderTaskId")) {
      if (json.isNull("locationProviderTaskId")) {
        obj.setLocationProviderTaskId("");
      } else {
        obj.setLocationProviderTaskId((String) json.getString("locationProviderTaskId"));
      }
    }
    if (json.has("locationProviderTaskPriceId")) {
      if (json.isNull("locationProviderTaskPriceId")) {
        obj.setLocationProviderTaskPriceId("");
      } else {
        obj.setLocationProviderTaskPriceId((String) json.getString("locationProviderTaskPriceId"));
      }
    }
    if (json.has("packageDiscountId")) {
      if (json.isNull("packageDiscountId")) {
        obj.setPackageDiscountId("");
      } else {
        obj.setPackageDiscountId((String) json.getString("packageDiscountId"));
      }
    }
    if (json.has("serviceName")) {
      if (json.isNull("serviceName")) {
        obj.setServiceName("");
      } else {
        obj.setServiceName((String) json.getString("serviceName"));
      }
    }
    // isNull is true both for an absent key and for JSON null, so this one test skips both cases
    // and the column keeps its initial value. getBoolean accepts true/false or the strings
    // "true"/"false"; any other value throws JSONException.
    if (!json.isNull("isPackage")) {
      obj.setPackage((boolean)json.getBoolean("isPackage"));
    }
    if (json.has("verified")) {
      if (json.isNull("verified")) {
        obj.setVerified("");
      } else {
        obj.setVerified((String) json.getString("verified"));
      }
    }
    if (json.has("gender")) {
      if (json.isNull("gender")) {
        obj.setGender("");
      } else {
        obj.setGender((String) json.getString("gender"));
      }
    }
    // getDouble also accepts numeric strings, so {"originalPrice": "12.5"} stores 12.5. A value
    // such as "abc" throws JSONException.
    if (!json.isNull("originalPrice")) {
      obj.setOriginalPrice((double)json.getDouble("originalPrice"));
    }
    if (!json.isNull("discountedPrice")) {
      obj.setDiscountedPrice((double)json.getDouble("discountedPrice"));
    }
    if (!json.isNull("priceWithoutTax")) {
      obj.setPriceWithoutTax((double)json.getDouble("priceWithoutTax"));
    }
    if (json.has("taxApplicable")) {
      if (json.isNull("taxApplicable")) {
        obj.setTaxApplicable("");
      } else {
        obj.setTaxApplicable((String) json.getString("taxApplicable"));
      }
    }
    if (json.has("isFeePublic")) {
      if (json.isNull("isFeePublic")) {
        obj.setIsFeePublic("");
      } else {
        obj.setIsFeePublic((String) json.getString("isFeePublic"));
      }
    }
    if (json.has("serviceTime")) {
      if (json.isNull("serviceTime")) {
        obj.setServiceTime("");
      } else {
        obj.setServiceTime((String) json.getString("serviceTime"));
      }
    }
    if (json.has("serviceTimeText")) {
      if (json.isNull("serviceTimeText")) {
        obj.setServiceTimeText("");
      } else {
        obj.setServiceTimeText((String) json.getString("serviceTimeText"));
      }
    }
    if (json.has("waitingTime")) {
      if (json.isNull("waitingTime")) {
        obj.setWaitingTime("");
      } else {
        obj.setWaitingTime((String) json.getString("waitingTime"));
      }
    }
    if (json.has("homeVisit")) {
      if (json.isNull("homeVisit")) {
        obj.setHomeVisit("");
      } else {
        obj.setHomeVisit((String) json.getString("homeVisit"));
      }
    }
    if (json.has("tagId")) {
      if (json.isNull("tagId")) {
        obj.setTagId("");
      } else {
        obj.setTagId((String) json.getString("tagId"));
      }
    }
    if (json.has("tagName")) {
      if (json.isNull("tagName")) {
        obj.setTagName("");
      } else {
        obj.setTagName((String) json.getString("tagName"));
      }
    }
    if (json.has("galleryId")) {
      if (json.isNull("galleryId")) {
        obj.setGalleryId("");
      } else {
        obj.setGalleryId((String) json.getString("galleryId"));
      }
    }
    // Same isNull rule as isPackage: an absent or null key leaves the flag unchanged.
    if (!json.isNull("serviceDiscounted")) {
      obj.setServiceDiscounted((boolean)json.getBoolean("serviceDiscounted"));
    }
    if (!json.isNull("stylistMissing")) {
      obj.setStylistMissing((boolean)json.getBoolean("stylistMissing"));
    }
    // An absent or null stylists key leaves the links untouched. Otherwise the list is cleared and
    // each array element becomes a new stylist row through the stylist proxy, linked in array
    // order, so [{...},{...}] yields two links. A non-array value throws from getJSONArray, and a
    // non-object element throws from getJSONObject.
    if (!json.isNull("stylists")) {
      obj.getStylists().clear();
      JSONArray array = json.getJSONArray("stylists");
      for (int i = 0; i < array.length(); i++) {
        RealmServiceStylist item = RealmServiceStylistRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
        obj.getStylists().add(item);
      }
    }
    if (!json.isNull("isProduct")) {
      obj.setProduct((boolean)json.getBoolean("isProduct"));
    }
    // productData follows the same string rule as the other text fields: absent is untouched, null
    // becomes "", anything else goes through getString.
    if (json.has("productData")) {
      if (json.isNull("productData")) {
        obj.setProductData("");
      } else {
        obj.setProductData((String) json.getString("productData"));
      }
    }
    if (json.has("selectedStylistId")) {
      if (json.isNull("selectedStylistId")) {
        obj.setSelectedStylistId("");
      } else {
        obj.setSelectedStylistId((String) json.getString("selectedStylistId"));
      }
    }
    return obj;
  }

  /**
   * Reads exactly one JSON object from the reader, starting at its opening brace and ending just
   * past its closing brace. That contract lets the stylists branch hand the same reader to the
   * stylist proxy for each array element. Keys may come in any order.
   */
  @SuppressWarnings("cast")
  public static RealmService createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    RealmService obj = realm.createObject(RealmService.class);
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("masterTaskName")) {
        // nextString would throw on a null token. So "" is stored and skipValue consumes the null,
        // which keeps the reader in step for the next name.
        if (reader.peek() == JsonToken.NULL) {
          obj.setMasterTaskName("");
          reader.skipValue();
        } else {
          obj.setMasterTaskName((String) reader.nextString());
        }
      } else if (name.equals("masterTaskId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setMasterTaskId("");
          reader.skipValue();
        } else {
          obj.setMasterTaskId((String) reader.nextString());
        }
      } else if (name.equals("categoryId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setCategoryId("");
          reader.skipValue();
        } else {
          obj.setCategoryId((String) reader.nextString());
        }
      } else if (name.equals("locationProviderTaskId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setLocationProviderTaskId("");
          reader.skipValue();
        } else {
          obj.setLocationProviderTaskId((String) reader.nextString());
        }
      } else if (name.equals("locationProviderTaskPriceId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setLocationProviderTaskPriceId("");
          reader.skipValue();
        } else {
          obj.setLocationProviderTaskPriceId((String) reader.nextString());
        }
      } else if (name.equals("packageDiscountId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setPackageDiscountId("");
          reader.skipValue();
        } else {
          obj.setPackageDiscountId((String) reader.nextString());
        }
      } else if (name.equals("serviceName")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setServiceName("");
          reader.skipValue();
        } else {
          obj.setServiceName((String) reader.nextString());
        }
      } else if (name.equals("isPackage") && reader.peek() != JsonToken.NULL) {
        // nextBoolean needs a literal true or false. A number or string here throws instead of
        // being coerced as the JSONObject path does.
        obj.setPackage((boolean)reader.nextBoolean());
      } else if (name.equals("verified")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setVerified("");
          reader.skipValue();
        } else {
          obj.setVerified((String) reader.nextString());
        }
      } else if (name.equals("gender")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setGender("");
          reader.skipValue();
        } else {
          obj.setGender((String) reader.nextString());
        }
      } else if (name.equals("originalPrice") && reader.peek() != JsonToken.NULL) {
        // nextDouble accepts a number or a numeric string, so "9.99" stores 9.99.
        obj.setOriginalPrice((double)reader.nextDouble());
      } else if (name.equals("discountedPrice") && reader.peek() != JsonToken.NULL) {
        obj.setDiscountedPrice((double)reader.nextDouble());
      } else if (name.equals("priceWithoutTax") && reader.peek() != JsonToken.NULL) {
        obj.setPriceWithoutTax((double)reader.nextDouble());
      } else if (name.equals("taxApplicable")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setTaxApplicable("");
          reader.skipValue();
        } else {
          obj.setTaxApplicable((String) reader.nextString());
        }
      } else if (name.equals("isFeePublic")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setIsFeePublic("");
          reader.skipValue();
        } else {
          obj.setIsFeePublic((String) reader.nextString());
        }
      } else if (name.equals("serviceTime")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setServiceTime("");
          reader.skipValue();
        } else {
          obj.setServiceTime((String) reader.nextString());
        }
      } else if (name.equals("serviceTimeText")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setServiceTimeText("");
          reader.skipValue();
        } else {
          obj.setServiceTimeText((String) reader.nextString());
        }
      } else if (name.equals("waitingTime")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setWaitingTime("");
          reader.skipValue();
        } else {
          obj.setWaitingTime((String) reader.nextString());
        }
      } else if (name.equals("homeVisit")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setHomeVisit("");
          reader.skipValue();
        } else {
          obj.setHomeVisit((String) reader.nextString());
        }
      } else if (name.equals("tagId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setTagId("");
          reader.skipValue();
        } else {
          obj.setTagId((String) reader.nextString());
        }
      } else if (name.equals("tagName")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setTagName("");
          reader.skipValue();
        } else {
          obj.setTagName((String) reader.nextString());
        }
      } else if (name.equals("galleryId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setGalleryId("");
          reader.skipValue();
        } else {
          obj.setGalleryId((String) reader.nextString());
        }
      } else if (name.equals("serviceDiscounted") && reader.peek() != JsonToken.NULL) {
        obj.setServiceDiscounted((boolean)reader.nextBoolean());
      } else if (name.equals("stylistMissing") && reader.peek() != JsonToken.NULL) {
        obj.setStylistMissing((boolean)reader.nextBoolean());
      } else if (name.equals("stylists") && reader.peek() != JsonToken.NULL) {
        // Each array element is handed to the stylist proxy, which consumes one object per call.
        // The list is not cleared first, since obj was created empty at the start of this method.
        reader.beginArray();
        while (reader.hasNext()) {
          RealmServiceStylist item = RealmServiceStylistRealmProxy.createUsingJsonStream(realm, reader);
          obj.getStylists().add(item);
        }
        reader.endArray();
      } else if (name.equals("isProduct") && reader.peek() != JsonToken.NULL) {
        obj.setProduct((boolean)reader.nextBoolean());
      } else if (name.equals("productData")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setProductData("");
          reader.skipValue();
        } else {
          obj.setProductData((String) reader.nextString());
        }
      } else if (name.equals("selectedStylistId")) {
        if (reader.peek() == JsonToken.NULL) {
          obj.setSelectedStylistId("");
          reader.skipValue();
        } else {
          obj.setSelectedStylistId((String) reader.nextString());
        }
      } else {
        // Unknown names land here, and so do null values for isPackage, the prices, the flags and
        // stylists. For those fields the combined name-and-not-null condition is false, no later
        // name matches, and skipValue consumes the null. Example: "originalPrice": null leaves the
        // price unchanged.
        reader.skipValue();
      }
    }
    // Consumes the closing brace, matching beginObject above. This leaves the reader positioned
    // for the caller's next token.
    reader.endObject();
    return obj;
  }

  /**
   * Returns the object itself when its realm has the same path as the target realm, so no copy is
   * made. An object whose realm is null is always copied. The update flag plays no part in this
   * decision and is only passed on to copy.
   */
  public static RealmService copyOrUpdate(Realm realm, RealmService object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
    if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
      return object;
    }
    return copy(realm, object, update, cache);
  }

  /**
   * Creates a new row and copies every field from newObject, storing "" wherever a string getter
   * returns null. Stylists are resolved through cache so that a source stylist already copied is
   * linked, not copied again.
   */
  public static RealmService copy(Realm realm, RealmService newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
    RealmService realmObject = realm.createObject(RealmService.class);
    // newObject is registered before any field is copied, so any later lookup of newObject in the
    // same cache during this copy finds the new row.
    cache.put(newObject, (RealmObjectProxy) realmObject);
    // A null value from the source is stored as "". For example, a null masterTaskName becomes an
    // empty string in the new row.
    realmObject.setMasterTaskName(newObject.getMasterTaskName() != null ? newObject.getMasterTaskName() : "");
    realmObject.setMasterTaskId(newObject.getMasterTaskId() != null ? newObject.getMasterTaskId() : "");
    realmObject.setCategoryId(newObject.getCategoryId() != null ? newObject.getCategoryId() : "");
    realmObject.setLocationProviderTaskId(newObject.getLocationProviderTaskId() != null ? newObject.getLocationProviderTaskId() : "");
    realmObject.setLocationProviderTaskPriceId(newObject.getLocationProviderTaskPriceId() != null ? newObject.getLocationProviderTaskPriceId() : "");
    realmObject.setPackageDiscountId(newObject.getPackageDiscountId() != null ? newObject.getPackageDiscountId() : "");
    realmObject.setServiceName(newObject.getServiceName() != null ? newObject.getServiceName() : "");
    // Booleans and doubles are primitives, so they copy directly with no null handling.
    realmObject.setPackage(newObject.isPackage());
    realmObject.setVerified(newObject.getVerified() != null ? newObject.getVerified() : "");
    realmObject.setGender(newObject.getGender() != null ? newObject.getGender() : "");
    realmObject.setOriginalPrice(newObject.getOriginalPrice());
    realmObject.setDiscountedPrice(newObject.getDiscountedPrice());
    realmObject.setPriceWithoutTax(newObject.getPriceWithoutTax());
    realmObject.setTaxApplicable(newObject.getTaxApplicable() != null ? newObject.getTaxApplicable() : "");
    realmObject.setIsFeePublic(newObject.getIsFeePublic() != null ? newObject.getIsFeePublic() : "");
    realmObject.setServiceTime(newObject.getServiceTime() != null ? newObject.getServiceTime() : "");
    realmObject.setServiceTimeText(newObject.getServiceTimeText() != null ? newObject.getServiceTimeText() : "");
    realmObject.setWaitingTime(newObject.getWaitingTime() != null ? newObject.getWaitingTime() : "");
    realmObject.setHomeVisit(newObject.getHomeVisit() != null ? newObject.getHomeVisit() : "");
    realmObject.setTagId(newObject.getTagId() != null ? newObject.getTagId() : "");
    realmObject.setTagName(newObject.getTagName() != null ? newObject.getTagName() : "");
    realmObject.setGalleryId(newObject.getGalleryId() != null ? newObject.getGalleryId() : "");
    realmObject.setServiceDiscounted(newObject.isServiceDiscounted());
    realmObject.setStylistMissing(newObject.isStylistMissing());
    RealmList<RealmServiceStylist> stylistsList = newObject.getStylists();
    // A null stylist list leaves the new row with no stylist links, because getStylists on a fresh
    // row starts empty.
    if (stylistsList != null) {
      RealmList<RealmServiceStylist> stylistsRealmList = realmObject.getStylists();
      for (int i = 0; i < stylistsList.size(); i++) {
        RealmServiceStylist stylistsItem = stylistsList.get(i);
        // A source stylist already in cache is linked to its existing copy. This stops the same
        // stylist from being turned into several target rows.
        RealmServiceStylist cachestylists = (RealmServiceStylist) cache.get(stylistsItem);
        if (cachestylists != null) {
          stylistsRealmList.add(cachestylists);
        } else {
          // Otherwise the stylist proxy decides whether to reuse or copy the stylist, and it
          // receives update and the shared cache.
          stylistsRealmList.add(RealmServiceStylistRealmProxy.copyOrUpdate(realm, stylistsList.get(i), update, cache));
        }
      }
    }
    realmObject.setProduct(newObject.isProduct());
    realmObject.setProductData(newObject.getProductData() != null ? newObject.getProductData() : "");
    realmObject.setSelectedStylistId(newObject.getSelectedStylistId() != null ? newObject.getSelectedStylistId() : "");
    return realmObject;
  }

  /**
   * Overwrites every field of the existing row realmObject from newObject, using the same
   * null-to-"" rule as copy. It returns realmObject itself rather than a new row.
   */
  static RealmService update(Realm realm, RealmService realmObject, RealmService newObject, Map<RealmObject, RealmObjectProxy> cache) {
    realmObject.setMasterTaskName(newObject.getMasterTaskName() != null ? newObject.getMasterTaskName() : "");
    realmObject.setMasterTaskId(newObject.getMasterTaskId() != null ? newObject.getMasterTaskId() : "");
    realmObject.setCategoryId(newObject.getCategoryId() != null ? newObject.getCategoryId() : "");
    realmObject.setLocationProviderTaskId(newObject.getLocationProviderTaskId() != null ? newObject.getLocationProviderTaskId() : "");
    realmObject.setLocationProviderTaskPriceId(newObject.getLocationProviderTaskPriceId() != null ? newObject.getLocationProviderTaskPriceId() : "");
    realmObject.setPackageDiscountId(newObject.getPackageDiscountId() != null ? newObject.getPackageDiscountId() : "");
    realmObject.setServiceName(newObject.getServiceName() != null ? newObject.getServiceName() : "");
    realmObject.setPackage(newObject.isPackage());
    realmObject.setVerified(newObject.getVerified() != null ? newObject.getVerified() : "");
    realmObject.setGender(newObject.getGender() != null ? newObject.getGender() : "");
    realmObject.setOriginalPrice(newObject.getOriginalPrice());
    realmObject.setDiscountedPrice(newObject.getDiscountedPrice());
    realmObject.setPriceWithoutTax(newObject.getPriceWithoutTax());
    realmObject.setTaxApplicable(newObject.getTaxApplicable() != null ? newObject.getTaxApplicable() : "");
    realmObject.setIsFeePublic(newObject.getIsFeePublic() != null ? newObject.getIsFeePublic() : "");
    realmObject.setServiceTime(newObject.getServiceTime() != null ? newObject.getServiceTime() : "");
    realmObject.setServiceTimeText(newObject.getServiceTimeText() != null ? newObject.getServiceTimeText() : "");
    realmObject.setWaitingTime(newObject.getWaitingTime() != null ? newObject.getWaitingTime() : "");
    realmObject.setHomeVisit(newObject.getHomeVisit() != null ? newObject.getHomeVisit() : "");
    realmObject.setTagId(newObject.getTagId() != null ? newObject.getTagId() : "");
    realmObject.setTagName(newObject.getTagName() != null ? newObject.getTagName() : "");
    realmObject.setGalleryId(newObject.getGalleryId() != null ? newObject.getGalleryId() : "");
    realmObject.setServiceDiscounted(newObject.isServiceDiscounted());
    realmObject.setStylistMissing(newObject.isStylistMissing());
    RealmList<RealmServiceStylist> stylistsList = newObject.getStylists();
    RealmList<RealmServiceStylist> stylistsRealmList = realmObject.getStylists();
    // The links are cleared before the null check. A null list in newObject therefore leaves
    // realmObject with no stylists, whereas copy simply adds none.
    stylistsRealmList.clear();
    if (stylistsList != null) {
      for (int i = 0; i < stylistsList.size(); i++) {
        RealmServiceStylist stylistsItem = stylistsList.get(i);
        RealmServiceStylist cachestylists = (RealmServiceStylist) cache.get(stylistsItem);
        if (cachestylists != null) {
          stylistsRealmList.add(cachestylists);
        } else {
          // update is always true here, so nested stylists are also handled in update mode.
          stylistsRealmList.add(RealmServiceStylistRealmProxy.copyOrUpdate(realm, stylistsList.get(i), true, cache));
        }
      }
    }
    realmObject.setProduct(newObject.isProduct());
    realmObject.setProductData(newObject.getProductData() != null ? newObject.getProductData() : "");
    realmObject.setSelectedStylistId(newObject.getSelectedStylistId() != null ? newObject.getSelectedStylistId() : "");
    return realmObject;
  }

  /**
   * An object that fails isValid gets a fixed string and its row is never read. Otherwise the
   * output lists fields in column order as {name:value} pairs joined by commas inside
   * "RealmService = [...]". A null string prints as "null".
   */
  @Override
  public String toString() {
    if (!isValid()) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("RealmService = [");
    stringBuilder.append("{masterTaskName:");
    stringBuilder.append(getMasterTaskName());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{masterTaskId:");
    stringBuilder.append(getMasterTaskId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{categoryId:");
    stringBuilder.append(getCategoryId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{locationProviderTaskId:");
    stringBuilder.append(getLocationProviderTaskId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{locationProviderTaskPriceId:");
    stringBuilder.append(getLocationProviderTaskPriceId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{packageDiscountId:");
    stringBuilder.append(getPackageDiscountId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serviceName:");
    stringBuilder.append(getServiceName());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPackage:");
    stringBuilder.append(isPackage());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{verified:");
    stringBuilder.append(getVerified());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{gender:");
    stringBuilder.append(getGender());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{originalPrice:");
    stringBuilder.append(getOriginalPrice());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discountedPrice:");
    stringBuilder.append(getDiscountedPrice());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priceWithoutTax:");
    stringBuilder.append(getPriceWithoutTax());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{taxApplicable:");
    stringBuilder.append(getTaxApplicable());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isFeePublic:");
    stringBuilder.append(getIsFeePublic());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serviceTime:");
    stringBuilder.append(getServiceTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serviceTimeText:");
    stringBuilder.append(getServiceTimeText());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{waitingTime:");
    stringBuilder.append(getWaitingTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{homeVisit:");
    stringBuilder.append(getHomeVisit());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tagId:");
    stringBuilder.append(getTagId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tagName:");
    stringBuilder.append(getTagName());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{galleryId:");
    stringBuilder.append(getGalleryId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serviceDiscounted:");
    stringBuilder.append(isServiceDiscounted());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{stylistMissing:");
    stringBuilder.append(isStylistMissing());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{stylists:");
    // Only the size of the list is printed, for example
    // {stylists:RealmList<RealmServiceStylist>[3]}. The linked rows are never expanded.
    stringBuilder.append("RealmList<RealmServiceStylist>[").append(getStylists().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isProduct:");
    stringBuilder.append(isProduct());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{productData:");
    stringBuilder.append(getProductData());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{selectedStylistId:");
    stringBuilder.append(getSelectedStylistId());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Hashes where the row lives, not what it holds: the Realm path, the table name and the row
   * index, combined with 17 and 31. Two proxies for the same row therefore hash alike even after
   * their field values change.
   */
  @Override
  public int hashCode() {
    String realmName = realm.getPath();
    String tableName = row.getTable().getName();
    long rowIndex = row.getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index to 32 bits by XOR of its halves. An index of 7 gives 7, while
    // 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they have the same class, the same Realm path, the same table name
   * and the same row index. These are the inputs hashCode uses, so equal proxies hash alike; field
   * values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RealmServiceRealmProxy aRealmService = (RealmServiceRealmProxy)o;

    String realmName = realm.getPath();
    String otherRealmName = aRealmService.realm.getPath();
    // Compares the paths with null on either side allowed. Two null paths count as equal.
    if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

    String tableName = row.getTable().getName();
    String otherTableName = aRealmService.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is compared last, after the cheaper checks have confirmed the same Realm and
    // table.
    if (row.getIndex() != aRealmService.row.getIndex()) return false;

    return true;
  }

}

/*
 * Parses a catalog through SAX into Realm objects: a product per rc element, a contact per record
 * inside CompanyCat2, and an address per any other record. startElement opens the current object,
 * sets the section flags and the language, and resets the text. characters gathers text while a
 * tag is open, and endElement copies it into a field chosen by element name, section and language.
 * Finished objects go into three buffers that share one counter, and flushBatch writes all three
 * to Realm every 500 items. Call setProgressListener before parsing, because every finished item
 * is reported through it.
 */
package app.catalog;

import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.catalog.model.Product;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CatalogXmlParser extends DefaultHandler {
    /**
     * Language of a name or desc element, taken from its lang attribute: en_us gives EN, zh_hk
     * gives TW and zh_cn gives CN. It decides which field of the current contact or address
     * receives that element's text.
     */
    public enum Language {
        EN, CN, TW
    }

    /**
     * 规定每批写入数量
     * */
    private final int batchSize = 500;

    /** 本批次缓存计数 */
    private int batchCount = 0;

    /** 累计总数 */
    private int totalCount = 0;

    /**
     * True from each start tag until the next end tag, and characters keeps text only while it is
     * set. Text that follows a closed child element, inside its parent, is therefore dropped.
     */
    Boolean inCdata = false;

    /**
     * Text since the latest start tag; every startElement resets it and endElement reads it.
     */
    String text = "";

    private Realm realm;
    private ProgressListener progressListener;

    /**
     * Counts rc start tags, while totalCount counts finished items of all three kinds.
     */
    private int rcCount = 0;

    Product currentProduct = null;

    Contact currentRecord = null;

    Address currentSubRecord = null;

    /**
     * Items finished since the last flush; the getters return these same lists, not copies.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private ArrayList<Contact> records = new ArrayList<>();
    private ArrayList<Address> subRecords = new ArrayList<>();

    /**
     * Maps each nonzero product weight to the number of products that had it; weights 3, 3 and 5
     * give {3=2, 5=1}.
     */
    private HashMap<Integer, Integer> counts = new HashMap<>();

    private void incrementCount(Integer weight) {
        if (!counts.containsKey(weight)) {
            counts.put(weight, 1);
        } else {
            counts.put(weight, counts.get(weight) + 1);
        }
    }

    /**
     * Set by an rc start and cleared at its end; product fields are read only while it is set.
     */
    boolean inRecord = false;

    boolean inSubRecord = false;

    /**
     * Set between the CompanyCat2 start and end tags; while it is set, record elements become
     * contacts.
     */
    boolean inCompany = false;

    /**
     * Holds the language of the latest name or desc start tag; a lang value outside the three
     * known ones leaves the previous language in place.
     */
    Language language = Language.EN;

    public CatalogXmlParser(Realm realm) {
        this.realm = realm;
    }

    /**
     * Passes each buffered item to realm.insertOrUpdate through the realm field.
     */
    private void flushProducts(Realm r) {
        for (Product product : this.products) {
            realm.insertOrUpdate(product);
        }
    }

    private void flushRecords(Realm r) {
        for (Contact contact : this.records) {
            realm.insertOrUpdate(contact);
        }
    }

    private void flushSubRecords(Realm r) {
        for (Address subRecord : this.subRecords) {
            realm.insertOrUpdate(subRecord);
        }
    }

    /**
     * Writes products, contacts and addresses in three separate transactions, so an exception in a
     * later one leaves the earlier ones committed. The buffers are cleared and the counter is
     * reset only after all three succeed, so a thrown exception leaves them as they were.
     */
    private void flushBatch() {
        this.realm.executeTransaction(this::flushProducts);
        this.realm.executeTransaction(this::flushRecords);
        this.realm.executeTransaction(this::flushSubRecords);

        this.subRecords.clear();
        this.records.clear();
        this.products.clear();

        this.batchCount = 0;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Chunks are appended, so text that the parser delivers in pieces still arrives whole.
        if (inCdata) {
            this.text += new String(ch, start, length);
        }
    }

    /**
     * 这里配置CallBack回调接口
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public ArrayList<Address> getSubRecords() {
        return subRecords;
    }

    public HashMap<Integer, Integer> getCounts() {
        return counts;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        inCdata = false;
        // Product fields match element names ignoring case and need inRecord. cat, lvl and ccat go
        // through Integer.parseInt, which throws NumberFormatException on empty or non-numeric
        // text.
        if (localName.equalsIgnoreCase("cn") && inRecord) {
            this.currentProduct.setSku(this.text);
        } else if (localName.equalsIgnoreCase("pn") && inRecord) {
            this.currentProduct.setTitle(this.text);
        } else if (localName.equalsIgnoreCase("cat") && inRecord) {
            this.currentProduct.setPrice(Integer.parseInt(this.text));
        } else if (localName.equalsIgnoreCase("ud") && inRecord) {
            this.currentProduct.setBrand(this.text);
        } else if (localName.equalsIgnoreCase("lvl") && inRecord) {
            this.currentProduct.setStock(Integer.parseInt(this.text));
        } else if (localName.equalsIgnoreCase("ccat") && inRecord) {
            this.currentProduct.setWeight(Integer.parseInt(this.text));
        } else if (localName.equalsIgnoreCase("ds") && inRecord) {
            this.currentProduct.setImageUrl(this.text);
        } else if (localName.equals("rc") && inRecord) {
            this.products.add(this.currentProduct);

            inRecord = false;

            this.batchCount ++;
            this.progressListener.onProgress(++this.totalCount);

            if (this.currentProduct.getWeight() != 0) {
                this.incrementCount(this.currentProduct.getWeight());
            }
            if (this.batchCount >= batchSize) {
                flushBatch();
            }
        } else if (localName.equals("name") && inCompany) {
            if (this.language.equals(Language.EN)) {
                this.currentRecord.setFirstName(this.text);
            } else if (this.language.equals(Language.TW)) {
                this.currentRecord.setEmail(this.text);
            } else if (this.language.equals(Language.CN)) {
                this.currentRecord.setNickname(this.text);
            }
        } else if (localName.equals("desc") && inCompany) {
            if (this.language.equals(Language.EN)) {
                this.currentRecord.setLastName(this.text);
            } else if (this.language.equals(Language.TW)) {
                this.currentRecord.setTitle(this.text);
            } else if (this.language.equals(Language.CN)) {
                this.currentRecord.setMobile(this.text);
            }
        } else if (localName.equals("record") && inCompany) {
            this.records.add(this.currentRecord);

            this.batchCount ++;
            this.progressListener.onProgress(++this.totalCount);

            if (this.batchCount >= batchSize) {
                flushBatch();
            }
        } else if (localName.equals("CompanyCat2") && inCompany) {
            inCompany = false;
        } else if (localName.equals("name") && inSubRecord) {
            if (this.language.equals(Language.EN)) {
                this.currentSubRecord.setStreet(this.text);
            } else if (this.language.equals(Language.TW)) {
                this.currentSubRecord.setPostalCode(this.text);
            } else if (this.language.equals(Language.CN)) {
                this.currentSubRecord.setDistrict(this.text);
            }
        } else if (localName.equals("desc") && inSubRecord) {
            if (this.language.equals(Language.EN)) {
                this.currentSubRecord.setCity(this.text);
            } else if (this.language.equals(Language.TW)) {
                this.currentSubRecord.setCountry(this.text);
            } else if (this.language.equals(Language.CN)) {
                this.currentSubRecord.setProvince(this.text);
            }
        } else if (localName.equals("record") && inSubRecord) {
            this.subRecords.add(this.currentSubRecord);

            this.batchCount ++;
            this.progressListener.onProgress(++this.totalCount);

            if (this.batchCount >= batchSize) {
                flushBatch();
            }
        } else if (localName.equals("catmaster2") && inSubRecord) {
            inSubRecord = false;
        }
    }

    public ArrayList<Contact> getRecords() {
        return records;
    }

    public int getRcCount() {
        return rcCount;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    /**
     * Must be set before parsing, since endElement calls it for every finished item.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Every start tag resets the text and reopens collection, so each field starts empty.
        inCdata = true;
        this.text = "";
        if (localName.equals("rc")) {
            this.rcCount++;

            this.currentProduct = new Product();

            inRecord = true;
        } else if (localName.equals("CompanyCat2")) {
            inCompany = true;
        } else if (localName.equals("record") && inCompany) {
            this.currentRecord = new Contact();

            this.currentRecord.setAvatarUrl(attributes.getValue("id"));

        } else if (localName.equals("name") && inCompany) {
            // Attributes.getValue returns null when lang is absent, so a name or desc element
            // without lang throws NullPointerException here.
            if (attributes.getValue("lang").equals("en_us")) {
                language = Language.EN;
            } else if (attributes.getValue("lang").equals("zh_hk")) {
                language = Language.TW;
            } else if (attributes.getValue("lang").equals("zh_cn")) {
                language = Language.CN;
            }
        } else if (localName.equals("desc") && inCompany) {
            if (attributes.getValue("lang").equals("en_us")) {
                language = Language.EN;
            } else if (attributes.getValue("lang").equals("zh_hk")) {
                language = Language.TW;
            } else if (attributes.getValue("lang").equals("zh_cn")) {
                language = Language.CN;
            }
        } else if (localName.equals("catmaster2")) {
            inSubRecord = true;
        } else if (localName.equals("record")) {
            this.currentSubRecord = new Address();
            this.currentSubRecord.setUnit(attributes.getValue("id"));
        } else if (localName.equals("name") && inSubRecord) {
            if (attributes.getValue("lang").equals("en_us")) {
                language = Language.EN;
            } else if (attributes.getValue("lang").equals("zh_hk")) {
                language = Language.TW;
            } else if (attributes.getValue("lang").equals("zh_cn")) {
                language = Language.CN;
            }
        } else if (localName.equals("desc") && inSubRecord) {
            if (attributes.getValue("lang").equals("en_us")) {
                language = Language.EN;
            } else if (attributes.getValue("lang").equals("zh_hk")) {
                language = Language.TW;
            } else if (attributes.getValue("lang").equals("zh_cn")) {
                language = Language.CN;
            }
        }
    }
}

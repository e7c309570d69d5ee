package catalog;

/**
 * One report category: its English and Chinese names and the code sent with the report.
 */
public class CategoryOption {
    public String nameEn;
    public String nameZh;
    public int code;

    public CategoryOption(String nameEn, String nameZh, int code) {
        this.nameEn = nameEn;
        this.nameZh = nameZh;
        this.code = code;
    }
}

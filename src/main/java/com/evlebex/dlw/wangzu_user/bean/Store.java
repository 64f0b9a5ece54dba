/*
 * Holds one store's full record: classification, area and coordinates, names, contact numbers,
 * opening Start and Stop strings, pricing and point figures, flags, and lists of products,
 * managers, booking orders and settlements. Store and both nested types implement Serializable, so
 * a Store can go through Java object serialization only if every value actually assigned,
 * including the lists and the Object-typed Email and StoreClassify, is itself serializable;
 * otherwise writing it throws NotSerializableException. StoreProductBean carries a number field,
 * starting at 0, beside its product data. Every method is a plain getter or setter.
 */
package com.evlebex.dlw.wangzu_user.bean;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable{

    private int Id;
    private int ClassifyCode;
    private String ClassifyName;
    private int AreaCode;
    private double Lon;
    private double Lati;
    private String AreaName;
    private String Name;
    private String StoreName;
    private String Password;
    private String AdminMobile;
    /**
     * MJ, Min and Minus are kept independently with no setter checking one against another. Min
     * and Minus are strings, so any arithmetic on them needs parsing by the caller.
     */
    private boolean MJ;
    private String Min;
    private String Minus;
    /**
     * Email and StoreClassify are Object-typed, so callers must cast. The value assigned also
     * decides whether the Store can be serialized.
     */
    private Object Email;
    private String Start;
    private String Stop;
    private String ImgUrl;
    private String AvgMoney;
    /**
     * IsBusiness and IsShareHolder are read through isBusiness and isShareHolder and written
     * through setBusiness and setShareHolder, so the accessor names drop the Is prefix. Under
     * JavaBeans naming, the properties are therefore business and shareHolder.
     */
    private boolean IsBusiness;
    private boolean IsShareHolder;
    /**
     * SettlementRatio is a double that reads 0.0 when unset; setSettlementRatio stores any value
     * without a range check.
     */
    private double SettlementRatio;
    private double Discount;
    private double Integral;
    private double backIntegral;    //返现的返网币
    private String Address;
    private String Mobile;
    private String Content;
    private boolean Status;
    private String CreateDate;
    private Object StoreClassify;
    private double Distance;
    /**
     * BookingOrder and Settlement have unknown element types, so their entries come back as
     * Object. StoreProduct and StoreManager are typed to the nested beans below.
     */
    private List<?> BookingOrder;
    private List<StoreProductBean> StoreProduct;
    private List<StoreManagerBean> StoreManager;
    private List<?> Settlement;

    public boolean isBusiness() {
        return IsBusiness;
    }

    public void setBusiness(boolean business) {
        IsBusiness = business;
    }

    public boolean isShareHolder() {
        return IsShareHolder;
    }

    public void setShareHolder(boolean shareHolder) {
        IsShareHolder = shareHolder;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getClassifyCode() {
        return ClassifyCode;
    }

    public void setClassifyCode(int ClassifyCode) {
        this.ClassifyCode = ClassifyCode;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String ClassifyName) {
        this.ClassifyName = ClassifyName;
    }

    public int getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(int AreaCode) {
        this.AreaCode = AreaCode;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double Lon) {
        this.Lon = Lon;
    }

    public double getLati() {
        return Lati;
    }

    public void setLati(double Lati) {
        this.Lati = Lati;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getAvgMoney() {
        return AvgMoney;
    }

    public void setAvgMoney(String AvgMoney) {
        this.AvgMoney = AvgMoney;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double Discount) {
        this.Discount = Discount;
    }

    public double getIntegral() {
        return Integral;
    }

    public void setIntegral(double Integral) {
        this.Integral = Integral;
    }

    public double getBackIntegral() {
        return backIntegral;
    }

    public void setBackIntegral(double backIntegral) {
        this.backIntegral = backIntegral;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getStart() {
        return Start;
    }

    public void setStart(String start) {
        Start = start;
    }

    public String getStop() {
        return Stop;
    }

    public void setStop(String stop) {
        Stop = stop;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public double getSettlementRatio() {
        return SettlementRatio;
    }

    public void setSettlementRatio(double settlementRatio) {
        SettlementRatio = settlementRatio;
    }

    public String getAdminMobile() {
        return AdminMobile;
    }

    public void setAdminMobile(String adminMobile) {
        AdminMobile = adminMobile;
    }

    public Object getEmail() {
        return Email;
    }

    public void setEmail(Object email) {
        Email = email;
    }

    public Object getStoreClassify() {
        return StoreClassify;
    }

    public void setStoreClassify(Object storeClassify) {
        StoreClassify = storeClassify;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double Distance) {
        this.Distance = Distance;
    }

    public List<?> getSettlement() {
        return Settlement;
    }

    public void setSettlement(List<?> settlement) {
        Settlement = settlement;
    }

    /**
     * Returns the list reference held, which is null until set, so edits made through it, such as
     * changing a product's number, are seen by this Store.
     */
    public List<StoreProductBean> getStoreProduct() {
        return StoreProduct;
    }

    public void setStoreProduct(List<StoreProductBean> StoreProduct) {
        this.StoreProduct = StoreProduct;
    }

    public List<?> getBookingOrder() {
        return BookingOrder;
    }

    public void setBookingOrder(List<?> BookingOrder) {
        this.BookingOrder = BookingOrder;
    }

    public List<StoreManagerBean> getStoreManager() {
        return StoreManager;
    }

    public void setStoreManager(List<StoreManagerBean> StoreManager) {
        this.StoreManager = StoreManager;
    }

    public boolean isMJ() {
        return MJ;
    }

    public void setMJ(boolean MJ) {
        this.MJ = MJ;
    }

    public String getMin() {
        return Min;
    }

    public void setMin(String min) {
        Min = min;
    }

    public String getMinus() {
        return Minus;
    }

    public void setMinus(String minus) {
        Minus = minus;
    }

    /**
     * One product offered by the store. It implements Serializable so that the StoreProduct list
     * can be serialized along with its Store. Its StoreId is Object, unlike StoreManagerBean's int
     * StoreId.
     */
    public static class StoreProductBean implements  Serializable{

        private int Id;
        private Object StoreId;
        private String ImgUrl;
        private String Name;
        private String Content;
        private double price;
        /**
         * Status is an Object here, whereas Store's own Status is a boolean; callers must cast
         * what they read.
         */
        private Object Status;
        private Object Store;
        private List<?> OrderItem;
        private int number=0;   //默认数量为0

        public int getNumber() {
            return number;
        }

        /**
         * Stores any int, including negatives, with no check against other fields.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public Object getStoreId() {
            return StoreId;
        }

        public void setStoreId(Object StoreId) {
            this.StoreId = StoreId;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Object getStatus() {
            return Status;
        }

        public void setStatus(Object Status) {
            this.Status = Status;
        }

        public Object getStore() {
            return Store;
        }

        public void setStore(Object Store) {
            this.Store = Store;
        }

        public List<?> getOrderItem() {
            return OrderItem;
        }

        public void setOrderItem(List<?> OrderItem) {
            this.OrderItem = OrderItem;
        }
    }

    /**
     * Implements Serializable so that managers can travel inside a serialized Store.
     */
    public static class StoreManagerBean implements  Serializable{

        /**
         * StoreId is an int that nothing here checks against the enclosing Store's Id. CreateDate
         * is an Object here, unlike the String CreateDate in Store.
         */
        private int Id;
        private int StoreId;
        private String Name;
        private String Job;
        private String Mobile;
        private Object CreateDate;
        /**
         * An untyped back-reference. If it holds a value that is not serializable, serializing the
         * Store that contains this manager fails.
         */
        private Object Store;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getStoreId() {
            return StoreId;
        }

        public void setStoreId(int StoreId) {
            this.StoreId = StoreId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String Job) {
            this.Job = Job;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public Object getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(Object CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getStore() {
            return Store;
        }

        public void setStore(Object Store) {
            this.Store = Store;
        }
    }
}

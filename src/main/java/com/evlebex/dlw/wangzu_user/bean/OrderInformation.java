/*
 * Holds one order as plain mutable state: booking contact, date and party size, remarks, status,
 * prices, payment details and create date, plus a nested StoreBean for the store and a list of
 * OrderItemBean entries, each of which nests a StoreProductBean. Every member is a field with a
 * getter and setter pair, and no method reads any field but its own, so nothing ties fields
 * together; Status and StatusTag, or StoreId and getStore().getId(), can disagree if they are set
 * separately. The only logic is in getActualFee, which substitutes "0.0" for an empty stored
 * value.
 */
package com.evlebex.dlw.wangzu_user.bean;

import and.utils.data.check.EmptyCheck;

import java.util.List;

public class OrderInformation {

    /**
     * Id, StoreId and UserId are primitive ints, so an order whose values were never set reads 0
     * rather than null, and callers cannot tell an unset id from a real id of 0 through these
     * getters.
     */
    private int Id;
    /**
     * Declared as Object, so the getter hands back whatever was assigned with no type, and callers
     * must test and cast before use; it is null until set. The same holds for StoreRemarks,
     * Discount, Integral, Member, BookingOrder1, BookingOrder2 and Content.
     */
    private Object GjId;
    private int StoreId;
    private int UserId;
    private String BookingName;
    private String BookingMobile;
    /**
     * BookingDate and CreateDate are kept as strings with no parsing or format check here, so any
     * comparison or date arithmetic must parse them first.
     */
    private String BookingDate;
    /**
     * setBookingNum accepts any int, including 0 or negatives, and stores it without a range
     * check.
     */
    private int BookingNum;
    private String Remarks;
    private Object StoreRemarks;
    /**
     * Status is a bare int code and StatusTag a separate string; neither is derived from the
     * other, so whoever changes Status must also change StatusTag if both are shown.
     */
    private int Status;
    private String StatusTag;
    /**
     * BudgetPrice is a double while TotalPrice and ActualFee are strings, so the three price
     * values cannot be compared or summed without converting the strings first.
     */
    private double BudgetPrice;
    private String TotalPrice; //订单金额
    private String ActualFee; //实付款
    private String Payway;
    private Object Discount;
    private Object Integral;
    private String CreateDate;
    private Object Member;
    /**
     * Null until setStore is called, so callers must check it before reading store details;
     * StoreId above is stored separately and is not filled from it.
     */
    private StoreBean Store;
    private Object BookingOrder1;
    private Object BookingOrder2;
    private Object Content; //内容主题
    /**
     * Null until setOrderItem is called; getOrderItem returns this same list reference, so changes
     * a caller makes to it are seen by the order.
     */
    private List<OrderItemBean> OrderItem;
    private String OrderType;   //订单类型

    /**
     * Unlike Integral, which is an untyped Object, backIntegral is a double and reads 0.0 when
     * never set.
     */
    private double backIntegral;   //返回网币


    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public double getBackIntegral() {
        return backIntegral;
    }

    public void setBackIntegral(double backIntegral) {
        this.backIntegral = backIntegral;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public Object getGjId() {
        return GjId;
    }

    public void setGjId(Object GjId) {
        this.GjId = GjId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int StoreId) {
        this.StoreId = StoreId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getBookingName() {
        return BookingName;
    }

    public void setBookingName(String BookingName) {
        this.BookingName = BookingName;
    }

    public String getBookingMobile() {
        return BookingMobile;
    }

    public void setBookingMobile(String BookingMobile) {
        this.BookingMobile = BookingMobile;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String BookingDate) {
        this.BookingDate = BookingDate;
    }

    public int getBookingNum() {
        return BookingNum;
    }

    public void setBookingNum(int BookingNum) {
        this.BookingNum = BookingNum;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public Object getStoreRemarks() {
        return StoreRemarks;
    }

    public void setStoreRemarks(Object StoreRemarks) {
        this.StoreRemarks = StoreRemarks;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusTag() {
        return StatusTag;
    }

    public void setStatusTag(String StatusTag) {
        this.StatusTag = StatusTag;
    }

    public double getBudgetPrice() {
        return BudgetPrice;
    }

    public void setBudgetPrice(double BudgetPrice) {
        this.BudgetPrice = BudgetPrice;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    /**
     * Returns the literal string "0.0" whenever EmptyCheck.isEmpty judges the stored ActualFee
     * empty, and the stored string otherwise, so a value such as "12.5" comes back unchanged. The
     * setter stores its argument as given, so the substitution happens on every read while the
     * field itself still holds the empty value. getTotalPrice has no such default and can return
     * what was stored, including null.
     */
    public String getActualFee() {
        return EmptyCheck.isEmpty(ActualFee)?"0.0":ActualFee;
    }

    public void setActualFee(String ActualFee) {
        this.ActualFee = ActualFee;
    }

    public String getPayway() {
        return Payway;
    }

    public void setPayway(String Payway) {
        this.Payway = Payway;
    }

    public Object getDiscount() {
        return Discount;
    }

    public void setDiscount(Object Discount) {
        this.Discount = Discount;
    }

    public Object getIntegral() {
        return Integral;
    }

    public void setIntegral(Object Integral) {
        this.Integral = Integral;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public Object getMember() {
        return Member;
    }

    public void setMember(Object Member) {
        this.Member = Member;
    }

    public StoreBean getStore() {
        return Store;
    }

    public void setStore(StoreBean Store) {
        this.Store = Store;
    }

    public Object getBookingOrder1() {
        return BookingOrder1;
    }

    public void setBookingOrder1(Object BookingOrder1) {
        this.BookingOrder1 = BookingOrder1;
    }

    public Object getBookingOrder2() {
        return BookingOrder2;
    }

    public void setBookingOrder2(Object BookingOrder2) {
        this.BookingOrder2 = BookingOrder2;
    }

    public Object getContent() {
        return Content;
    }

    public void setContent(Object Content) {
        this.Content = Content;
    }

    public List<OrderItemBean> getOrderItem() {
        return OrderItem;
    }

    public void setOrderItem(List<OrderItemBean> OrderItem) {
        this.OrderItem = OrderItem;
    }

    /**
     * A store record carried inside an order. Its fields overlap the top-level Store class, but it
     * is a separate type with no conversion between the two, and some fields differ in type;
     * ImgUrl is Object here but String in Store.
     */
    public static class StoreBean {

        private int Id;
        private int ClassifyCode;
        private String ClassifyName;
        private int AreaCode;
        /**
         * Lon and Lati are doubles that read 0.0 when unset, so an unset position cannot be told
         * apart from the point 0.0, 0.0.
         */
        private double Lon;
        private double Lati;
        private String AreaName;
        private String Name;
        private String StoreName;
        private String Password;
        private Object ImgUrl;
        /**
         * AvgMoney is a string while Discount and Integral are doubles, so it needs parsing before
         * any arithmetic with them.
         */
        private String AvgMoney;
        private double Discount;
        private double Integral;
        private double backIntegral;   //返回总积分

        private String Address;
        private String Mobile;
        /**
         * Start and Stop are stored as strings; nothing here parses them or checks that Start
         * comes before Stop.
         */
        private String Start;
        private String Stop;
        private String Content;
        /**
         * Status here is a boolean read through isStatus, whereas the enclosing order's Status is
         * an int code; the two fields are unrelated.
         */
        private boolean Status;
        private String CreateDate;
        private Object StoreClassify;
        /**
         * Distance is only stored; nothing in this class computes it from Lon and Lati.
         */
        private double Distance;
        /**
         * The element types are unknown (List<?>), so elements can be read only as Object and the
         * compiler rejects adding anything but null; the same applies to StoreProduct.
         */
        private List<?> BookingOrder;
        private List<?> StoreProduct;

        public double getBackIntegral() {
            return backIntegral;
        }

        public void setBackIntegral(double backIntegral) {
            this.backIntegral = backIntegral;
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

        public Object getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(Object ImgUrl) {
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

        public void setStart(String Start) {
            this.Start = Start;
        }

        public String getStop() {
            return Stop;
        }

        public void setStop(String Stop) {
            this.Stop = Stop;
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

        public Object getStoreClassify() {
            return StoreClassify;
        }

        public void setStoreClassify(Object StoreClassify) {
            this.StoreClassify = StoreClassify;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }

        public List<?> getBookingOrder() {
            return BookingOrder;
        }

        public void setBookingOrder(List<?> BookingOrder) {
            this.BookingOrder = BookingOrder;
        }

        public List<?> getStoreProduct() {
            return StoreProduct;
        }

        public void setStoreProduct(List<?> StoreProduct) {
            this.StoreProduct = StoreProduct;
        }
    }

    /**
     * One line of an order, holding ProductId and Quantity plus an optional StoreProductBean with
     * the product's details. OrderId and ProductId are plain ints that nothing here checks against
     * the enclosing order's Id or against getStoreProduct().getId().
     */
    public static class OrderItemBean {

        private int Id;
        private int OrderId;
        private int ProductId;
        /**
         * setQuantity stores any int without a bounds check, so 0 or negative quantities are kept
         * as given.
         */
        private int Quantity;
        private String CreateDate;
        private Object BookingOrder;
        /**
         * Null until setStoreProduct is called, so code that reads product names or prices through
         * an item must check it first.
         */
        private StoreProductBean StoreProduct;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getBookingOrder() {
            return BookingOrder;
        }

        public void setBookingOrder(Object BookingOrder) {
            this.BookingOrder = BookingOrder;
        }

        public StoreProductBean getStoreProduct() {
            return StoreProduct;
        }

        public void setStoreProduct(StoreProductBean StoreProduct) {
            this.StoreProduct = StoreProduct;
        }

        /**
         * Product details inside an order item. The price field is lowercase, unlike its siblings,
         * but its accessors follow the same getPrice and setPrice pattern; StoreId is Object here,
         * while StoreBean's Id is an int.
         */
        public static class StoreProductBean {

            private int Id;
            private Object StoreId;
            private Object ImgUrl;
            private String Name;
            private String Content;
            private double price;
            private Object Store;
            /**
             * Element type unknown, so entries come back only as Object and need casting by the
             * caller.
             */
            private List<?> OrderItem;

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

            public Object getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(Object ImgUrl) {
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
    }
}

/*
 * Holds one member record as plain mutable fields with get/set or is/set pairs and no logic. Five
 * nested static classes hold the member's company profile, area, option entries, card orders and a
 * second member record (RMemberBean). Nothing is validated or derived: each setter stores its
 * argument as given, list references included. A caller that later changes a list it passed in
 * therefore changes what the matching getter returns. Unset fields keep Java defaults: 0 for int,
 * 0.0 for double, false for boolean, and null for String, Object and list fields.
 */
package com.evlebex.dlw.wangzu_user.bean;

import java.util.List;

public class MemberInfomation {
    /**
     * Field names start with a capital letter, and each accessor repeats that name after get, set
     * or is. Renaming a field without its accessors, or the reverse, leaves the two out of step.
     */
    private int Id;
    private int Role;
    private String UserName;
    private int Reference;
    private String Password;
    private int City;
    private String AreaName;
    private String HeadImg;
    /**
     * Mobile, MobileCode and ReferenceCode are typed Object, so any value is accepted and returned
     * uncast. A reader must check the runtime type before casting, because a wrong cast throws
     * ClassCastException.
     */
    private Object Mobile;
    private Object MobileCode;
    private Object ReferenceCode;
    private String NickName;
    private int Age;
    private int Gender;
    private String RealName;
    /**
     * Balance, Integral and InCome are binary floating point. Sums round, for example 0.1 + 0.2
     * gives 0.30000000000000004, so comparing amounts for exact equality can fail.
     */
    private double Balance;
    private double Integral;
    /**
     * Held as text, unlike the double amounts around it, so numeric use needs parsing.
     * Double.parseDouble("12.5") gives 12.5, non-numeric text throws NumberFormatException, and a
     * null value throws NullPointerException.
     */
    private String ContributionValue;//创业补贴积分
    private double InCome;
    private Object Signature;
    private int GiveQuantity;
    private String CardNo;
    /**
     * Vip is a double here but an Object in RMemberBean, so copying it across boxes it to Double,
     * and reading it back there needs a cast.
     */
    private double Vip;
    private Object VipEDate;
    /**
     * An int here but an Object in RMemberBean; it defaults to 0 when never set.
     */
    private int DeviationLabel;
    private Object QRCode;
    private Object ContributionRatio;
    private int Status;
    /**
     * Kept as a String with no parsing, so ordering or date arithmetic on it needs a conversion
     * first.
     */
    private String CreateTime;
    private String WeChat;
    private String Email;
    /**
     * Typed MemberInfoBean here, while RMemberBean's MemberInfo field is a plain Object.
     */
    private MemberInfoBean MemberInfo;
    private int CodeType;
    private boolean ValidIVP;
    /**
     * RoleTag and StatusTag are stored apart from the int Role and Status. Setting one of a pair
     * does not update the other, so callers keep them in step themselves.
     */
    private String RoleTag;
    private String StatusTag;
    /**
     * The getter and setter for this field sit here, before the remaining field declarations. It
     * stays null until setRMember is called.
     */
    private RMemberBean RMember;

    /**
     * Returns the stored RMemberBean reference itself, so changes made through it show up in this
     * record.
     */
    public RMemberBean getRMember() {
        return RMember;
    }

    public void setRMember(RMemberBean RMember) {
        this.RMember = RMember;
    }

    /**
     * AreaBean has its own AreaName alongside the outer AreaName field. setArea and setAreaName
     * each change only their own value.
     */
    private AreaBean Area;
    /**
     * Option and CardOrder are the only lists here with a declared element type. The others are
     * List<?>.
     */
    private List<OptionBean> Option;
    /**
     * Through List<?>, elements read back as Object, and the compiler lets nothing but null be
     * added via this reference.
     */
    private List<?> ActivationCode;
    private List<?> ActivationCode1;
    private List<?> BookingOrder;
    /**
     * The element type is CardOrderBean here but a wildcard in RMemberBean, so this list can be
     * passed to RMemberBean.setCardOrder as is.
     */
    private List<CardOrderBean> CardOrder;
    private List<?> FinanceRecord;
    private List<?> PayOrder;
    private List<?> WithdrawCash;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int Role) {
        this.Role = Role;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getReference() {
        return Reference;
    }

    public void setReference(int Reference) {
        this.Reference = Reference;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public int getCity() {
        return City;
    }

    public void setCity(int City) {
        this.City = City;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    /**
     * Returns Object; see the Mobile field for the casting rule.
     */
    public Object getMobile() {
        return Mobile;
    }

    public void setMobile(Object Mobile) {
        this.Mobile = Mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public double getIntegral() {
        return Integral;
    }

    public void setIntegral(double Integral) {
        this.Integral = Integral;
    }

    /**
     * Returns the raw text. Any number must be parsed by the caller.
     */
    public String getContributionValue() {
        return ContributionValue;
    }

    /**
     * Stores the text without checking that it parses as a number.
     */
    public void setContributionValue(String ContributionValue) {
        this.ContributionValue = ContributionValue;
    }

    public double getInCome() {
        return InCome;
    }

    public void setInCome(double InCome) {
        this.InCome = InCome;
    }

    public Object getSignature() {
        return Signature;
    }

    public void setSignature(Object Signature) {
        this.Signature = Signature;
    }

    public int getGiveQuantity() {
        return GiveQuantity;
    }

    public void setGiveQuantity(int GiveQuantity) {
        this.GiveQuantity = GiveQuantity;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    /**
     * Returns 0.0 until setVip is called.
     */
    public double getVip() {
        return Vip;
    }

    public void setVip(double Vip) {
        this.Vip = Vip;
    }

    public Object getVipEDate() {
        return VipEDate;
    }

    public void setVipEDate(Object VipEDate) {
        this.VipEDate = VipEDate;
    }

    public int getDeviationLabel() {
        return DeviationLabel;
    }

    public void setDeviationLabel(int DeviationLabel) {
        this.DeviationLabel = DeviationLabel;
    }

    public Object getQRCode() {
        return QRCode;
    }

    public void setQRCode(Object QRCode) {
        this.QRCode = QRCode;
    }

    public Object getContributionRatio() {
        return ContributionRatio;
    }

    public void setContributionRatio(Object ContributionRatio) {
        this.ContributionRatio = ContributionRatio;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String WeChat) {
        this.WeChat = WeChat;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public MemberInfoBean getMemberInfo() {
        return MemberInfo;
    }

    public void setMemberInfo(MemberInfoBean MemberInfo) {
        this.MemberInfo = MemberInfo;
    }

    public int getCodeType() {
        return CodeType;
    }

    public void setCodeType(int CodeType) {
        this.CodeType = CodeType;
    }

    public Object getMobileCode() {
        return MobileCode;
    }

    public void setMobileCode(Object MobileCode) {
        this.MobileCode = MobileCode;
    }

    public Object getReferenceCode() {
        return ReferenceCode;
    }

    public void setReferenceCode(Object ReferenceCode) {
        this.ReferenceCode = ReferenceCode;
    }

    /**
     * Boolean properties use the is prefix instead of get.
     */
    public boolean isValidIVP() {
        return ValidIVP;
    }

    public void setValidIVP(boolean ValidIVP) {
        this.ValidIVP = ValidIVP;
    }

    public String getRoleTag() {
        return RoleTag;
    }

    public void setRoleTag(String RoleTag) {
        this.RoleTag = RoleTag;
    }

    public String getStatusTag() {
        return StatusTag;
    }

    public void setStatusTag(String StatusTag) {
        this.StatusTag = StatusTag;
    }

    public AreaBean getArea() {
        return Area;
    }

    public void setArea(AreaBean Area) {
        this.Area = Area;
    }

    /**
     * Returns the same list instance that was stored, not a copy, and null if setOption was never
     * called.
     */
    public List<OptionBean> getOption() {
        return Option;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through
     * getOption.
     */
    public void setOption(List<OptionBean> Option) {
        this.Option = Option;
    }

    public List<?> getActivationCode() {
        return ActivationCode;
    }

    /**
     * Accepts a list of any element type, because the field is List<?>.
     */
    public void setActivationCode(List<?> ActivationCode) {
        this.ActivationCode = ActivationCode;
    }

    public List<?> getActivationCode1() {
        return ActivationCode1;
    }

    public void setActivationCode1(List<?> ActivationCode1) {
        this.ActivationCode1 = ActivationCode1;
    }

    public List<?> getBookingOrder() {
        return BookingOrder;
    }

    public void setBookingOrder(List<?> BookingOrder) {
        this.BookingOrder = BookingOrder;
    }

    public List<CardOrderBean> getCardOrder() {
        return CardOrder;
    }

    /**
     * Stores the list reference; elements must be CardOrderBean by the declared type.
     */
    public void setCardOrder(List<CardOrderBean> CardOrder) {
        this.CardOrder = CardOrder;
    }

    public List<?> getFinanceRecord() {
        return FinanceRecord;
    }

    public void setFinanceRecord(List<?> FinanceRecord) {
        this.FinanceRecord = FinanceRecord;
    }

    public List<?> getPayOrder() {
        return PayOrder;
    }

    public void setPayOrder(List<?> PayOrder) {
        this.PayOrder = PayOrder;
    }

    public List<?> getWithdrawCash() {
        return WithdrawCash;
    }

    public void setWithdrawCash(List<?> WithdrawCash) {
        this.WithdrawCash = WithdrawCash;
    }

    /**
     * Company and profile text for a member. MemberId is a plain int that nothing here checks
     * against the outer record's Id.
     */
    public static class MemberInfoBean {
        private int MemberId;
        private String CompanyName;
        private String Post;
        private String Title;
        private String Skill;
        private String Demand;
        private String EnterpriseProfile;
        private String EnterprisePicture;
        private String ProductProfile;
        private String ProductPicture;
        /**
         * Typed Object with no cast or check, so any value may be stored.
         */
        private Object Member;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getPost() {
            return Post;
        }

        public void setPost(String Post) {
            this.Post = Post;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSkill() {
            return Skill;
        }

        public void setSkill(String Skill) {
            this.Skill = Skill;
        }

        public String getDemand() {
            return Demand;
        }

        public void setDemand(String Demand) {
            this.Demand = Demand;
        }

        public String getEnterpriseProfile() {
            return EnterpriseProfile;
        }

        public void setEnterpriseProfile(String EnterpriseProfile) {
            this.EnterpriseProfile = EnterpriseProfile;
        }

        public String getEnterprisePicture() {
            return EnterprisePicture;
        }

        public void setEnterprisePicture(String EnterprisePicture) {
            this.EnterprisePicture = EnterprisePicture;
        }

        public String getProductProfile() {
            return ProductProfile;
        }

        public void setProductProfile(String ProductProfile) {
            this.ProductProfile = ProductProfile;
        }

        public String getProductPicture() {
            return ProductPicture;
        }

        public void setProductPicture(String ProductPicture) {
            this.ProductPicture = ProductPicture;
        }

        public Object getMember() {
            return Member;
        }

        public void setMember(Object Member) {
            this.Member = Member;
        }
    }

    /**
     * Region entry with integer codes. ParentCode and NodeCode are stored as given, and nothing
     * here builds or checks a hierarchy from them.
     */
    public static class AreaBean {
        private int AreaCode;
        private String AreaName;
        private int ParentCode;
        private int NodeCode;
        private Object Number;
        /**
         * Kept as text with no date parsing.
         */
        private String CreateDate;

        public int getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(int AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public int getParentCode() {
            return ParentCode;
        }

        public void setParentCode(int ParentCode) {
            this.ParentCode = ParentCode;
        }

        public int getNodeCode() {
            return NodeCode;
        }

        public void setNodeCode(int NodeCode) {
            this.NodeCode = NodeCode;
        }

        public Object getNumber() {
            return Number;
        }

        public void setNumber(Object Number) {
            this.Number = Number;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }

    /**
     * One option entry: a numeric Id and Type, a display Name, a Checked flag and a text TypeTag.
     * TypeTag is not kept in step with Type.
     */
    public static class OptionBean {
        private int Id;
        private int Type;
        private boolean Checked;
        private String Name;
        private Object GroupName;
        private String TypeTag;

        public String getTypeTag() {
            return TypeTag;
        }

        /**
         * The parameter is lower-case, so the bare assignment reaches the field. If the parameter
         * were renamed TypeTag, the line would assign the parameter to itself and leave the field
         * unchanged.
         */
        public void setTypeTag(String typeTag) {
            TypeTag = typeTag;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        /**
         * Returns false until setChecked(true) is called.
         */
        public boolean isChecked() {
            return Checked;
        }

        public void setChecked(boolean Checked) {
            this.Checked = Checked;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Object getGroupName() {
            return GroupName;
        }

        public void setGroupName(Object GroupName) {
            this.GroupName = GroupName;
        }
    }

    /**
     * One card order. Price and Freight are separate doubles, and no total is computed here.
     * Recipient and address fields are typed Object.
     */
    public static class CardOrderBean {
        private int Id;
        private int MemberId;
        private int PaymentChannel;
        private double Price;
        private double Freight;
        private int GiftQuantity;
        private String ActivationCode;
        private Object FullName;
        private Object Mobile;
        private Object AreaName;
        private Object Addr;
        private int Status;
        private String CreateTime;
        private Object Firstname;
        private Object Lastname;
        /**
         * The field name already starts with Is, so its boolean getter becomes isIsDistribution.
         */
        private boolean IsDistribution;
        private Object Member;
        private int TransactionType;
        /**
         * Typed Object, unlike the double Price, so numeric use needs a cast or conversion by the
         * caller.
         */
        private Object BackCardPrice;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public int getPaymentChannel() {
            return PaymentChannel;
        }

        public void setPaymentChannel(int PaymentChannel) {
            this.PaymentChannel = PaymentChannel;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        /**
         * Returns only the freight amount. A total such as 10.0 + 2.5 = 12.5 is left to the
         * caller.
         */
        public double getFreight() {
            return Freight;
        }

        public void setFreight(double Freight) {
            this.Freight = Freight;
        }

        public int getGiftQuantity() {
            return GiftQuantity;
        }

        public void setGiftQuantity(int GiftQuantity) {
            this.GiftQuantity = GiftQuantity;
        }

        public String getActivationCode() {
            return ActivationCode;
        }

        public void setActivationCode(String ActivationCode) {
            this.ActivationCode = ActivationCode;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object FullName) {
            this.FullName = FullName;
        }

        public Object getMobile() {
            return Mobile;
        }

        public void setMobile(Object Mobile) {
            this.Mobile = Mobile;
        }

        public Object getAreaName() {
            return AreaName;
        }

        public void setAreaName(Object AreaName) {
            this.AreaName = AreaName;
        }

        public Object getAddr() {
            return Addr;
        }

        public void setAddr(Object Addr) {
            this.Addr = Addr;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getFirstname() {
            return Firstname;
        }

        public void setFirstname(Object Firstname) {
            this.Firstname = Firstname;
        }

        public Object getLastname() {
            return Lastname;
        }

        public void setLastname(Object Lastname) {
            this.Lastname = Lastname;
        }

        /**
         * The getter name doubles the prefix because the is accessor is built from the field name
         * IsDistribution.
         */
        public boolean isIsDistribution() {
            return IsDistribution;
        }

        public void setIsDistribution(boolean IsDistribution) {
            this.IsDistribution = IsDistribution;
        }

        public Object getMember() {
            return Member;
        }

        public void setMember(Object Member) {
            this.Member = Member;
        }

        public int getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(int TransactionType) {
            this.TransactionType = TransactionType;
        }

        public Object getBackCardPrice() {
            return BackCardPrice;
        }

        public void setBackCardPrice(Object BackCardPrice) {
            this.BackCardPrice = BackCardPrice;
        }
    }

    /**
     * Declares the outer class's field names except Option and RMember, so it cannot hold a
     * further nested member. Password, ContributionValue, CardNo, Vip, DeviationLabel, WeChat,
     * Email, MemberInfo and Area are widened to Object, and CardOrder to List<?>. Moving values
     * from here into the outer class therefore needs casts or conversion.
     */
    public static class RMemberBean {
        private int Id;
        private int Role;
        private String UserName;
        private int Reference;
        /**
         * Object here against String in the outer class, so passing it to
         * MemberInfomation.setPassword needs a cast.
         */
        private Object Password;
        private int City;
        private String AreaName;
        private String HeadImg;
        private Object Mobile;
        private Object MobileCode;
        private Object ReferenceCode;
        private String NickName;
        private int Age;
        private int Gender;
        private String RealName;
        private double Balance;
        private double Integral;
        private Object ContributionValue;
        private double InCome;
        private Object Signature;
        private int GiveQuantity;
        private Object CardNo;
        /**
         * For example, setVip(1.0) boxes the value to Double, and reading it as a number needs
         * ((Number) getVip()).doubleValue().
         */
        private Object Vip;
        private Object VipEDate;
        private Object DeviationLabel;
        private Object QRCode;
        private Object ContributionRatio;
        private int Status;
        private String CreateTime;
        private Object WeChat;
        private Object Email;
        /**
         * Any object fits, including a MemberInfoBean, but getMemberInfo returns it only as
         * Object.
         */
        private Object MemberInfo;
        private int CodeType;
        private boolean ValidIVP;
        private String RoleTag;
        private String StatusTag;
        /**
         * Untyped, so an AreaBean stored here must be cast back when read.
         */
        private Object Area;
        private List<?> ActivationCode;
        private List<?> ActivationCode1;
        private List<?> BookingOrder;
        /**
         * Element types are unchecked wildcards for every list in this class.
         */
        private List<?> CardOrder;
        private List<?> FinanceRecord;
        private List<?> PayOrder;
        private List<?> WithdrawCash;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getRole() {
            return Role;
        }

        public void setRole(int Role) {
            this.Role = Role;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getReference() {
            return Reference;
        }

        public void setReference(int Reference) {
            this.Reference = Reference;
        }

        public Object getPassword() {
            return Password;
        }

        public void setPassword(Object Password) {
            this.Password = Password;
        }

        public int getCity() {
            return City;
        }

        public void setCity(int City) {
            this.City = City;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public Object getMobile() {
            return Mobile;
        }

        public void setMobile(Object Mobile) {
            this.Mobile = Mobile;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public double getIntegral() {
            return Integral;
        }

        public void setIntegral(double Integral) {
            this.Integral = Integral;
        }

        public Object getContributionValue() {
            return ContributionValue;
        }

        public void setContributionValue(Object ContributionValue) {
            this.ContributionValue = ContributionValue;
        }

        public double getInCome() {
            return InCome;
        }

        public void setInCome(double InCome) {
            this.InCome = InCome;
        }

        public Object getSignature() {
            return Signature;
        }

        public void setSignature(Object Signature) {
            this.Signature = Signature;
        }

        public int getGiveQuantity() {
            return GiveQuantity;
        }

        public void setGiveQuantity(int GiveQuantity) {
            this.GiveQuantity = GiveQuantity;
        }

        public Object getCardNo() {
            return CardNo;
        }

        public void setCardNo(Object CardNo) {
            this.CardNo = CardNo;
        }

        /**
         * Returns Object, or null when unset, unlike the outer getVip, which returns a double that
         * defaults to 0.0.
         */
        public Object getVip() {
            return Vip;
        }

        public void setVip(Object Vip) {
            this.Vip = Vip;
        }

        public Object getVipEDate() {
            return VipEDate;
        }

        public void setVipEDate(Object VipEDate) {
            this.VipEDate = VipEDate;
        }

        /**
         * Returns null when unset, where the outer int version returns 0.
         */
        public Object getDeviationLabel() {
            return DeviationLabel;
        }

        public void setDeviationLabel(Object DeviationLabel) {
            this.DeviationLabel = DeviationLabel;
        }

        public Object getQRCode() {
            return QRCode;
        }

        public void setQRCode(Object QRCode) {
            this.QRCode = QRCode;
        }

        public Object getContributionRatio() {
            return ContributionRatio;
        }

        public void setContributionRatio(Object ContributionRatio) {
            this.ContributionRatio = ContributionRatio;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getWeChat() {
            return WeChat;
        }

        public void setWeChat(Object WeChat) {
            this.WeChat = WeChat;
        }

        public Object getEmail() {
            return Email;
        }

        public void setEmail(Object Email) {
            this.Email = Email;
        }

        /**
         * Callers cast the result to the type they expect, and a wrong cast throws
         * ClassCastException.
         */
        public Object getMemberInfo() {
            return MemberInfo;
        }

        public void setMemberInfo(Object MemberInfo) {
            this.MemberInfo = MemberInfo;
        }

        public int getCodeType() {
            return CodeType;
        }

        public void setCodeType(int CodeType) {
            this.CodeType = CodeType;
        }

        public Object getMobileCode() {
            return MobileCode;
        }

        public void setMobileCode(Object MobileCode) {
            this.MobileCode = MobileCode;
        }

        public Object getReferenceCode() {
            return ReferenceCode;
        }

        public void setReferenceCode(Object ReferenceCode) {
            this.ReferenceCode = ReferenceCode;
        }

        public boolean isValidIVP() {
            return ValidIVP;
        }

        public void setValidIVP(boolean ValidIVP) {
            this.ValidIVP = ValidIVP;
        }

        public String getRoleTag() {
            return RoleTag;
        }

        public void setRoleTag(String RoleTag) {
            this.RoleTag = RoleTag;
        }

        public String getStatusTag() {
            return StatusTag;
        }

        public void setStatusTag(String StatusTag) {
            this.StatusTag = StatusTag;
        }

        /**
         * Returns the stored object uncast, or null when unset.
         */
        public Object getArea() {
            return Area;
        }

        public void setArea(Object Area) {
            this.Area = Area;
        }

        public List<?> getActivationCode() {
            return ActivationCode;
        }

        public void setActivationCode(List<?> ActivationCode) {
            this.ActivationCode = ActivationCode;
        }

        public List<?> getActivationCode1() {
            return ActivationCode1;
        }

        public void setActivationCode1(List<?> ActivationCode1) {
            this.ActivationCode1 = ActivationCode1;
        }

        public List<?> getBookingOrder() {
            return BookingOrder;
        }

        public void setBookingOrder(List<?> BookingOrder) {
            this.BookingOrder = BookingOrder;
        }

        public List<?> getCardOrder() {
            return CardOrder;
        }

        /**
         * Accepts any list, including the outer class's List<CardOrderBean>. Passing it directly
         * shares one instance between both records.
         */
        public void setCardOrder(List<?> CardOrder) {
            this.CardOrder = CardOrder;
        }

        public List<?> getFinanceRecord() {
            return FinanceRecord;
        }

        public void setFinanceRecord(List<?> FinanceRecord) {
            this.FinanceRecord = FinanceRecord;
        }

        public List<?> getPayOrder() {
            return PayOrder;
        }

        public void setPayOrder(List<?> PayOrder) {
            this.PayOrder = PayOrder;
        }

        public List<?> getWithdrawCash() {
            return WithdrawCash;
        }

        /**
         * Stores the reference; the wildcard type gives no element checking.
         */
        public void setWithdrawCash(List<?> WithdrawCash) {
            this.WithdrawCash = WithdrawCash;
        }
    }
}

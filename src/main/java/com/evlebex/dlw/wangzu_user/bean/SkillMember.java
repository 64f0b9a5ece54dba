/*
 * Holds one member profile: identity and display fields such as user name, nickname, head image,
 * age, gender and city code, plus a nested MemberInfoBean with title, skill, demand and company
 * details and a list of MemberInfoOptionBean entries that each carry a member id, a type and an
 * option id. Every member is a plain field with a getter and setter, and no method reads any other
 * field, so keeping member ids consistent across the nested objects is left to whoever fills the
 * object. Unlike Store, none of these classes implements Serializable.
 */
package com.evlebex.dlw.wangzu_user.bean;

import java.util.List;

public class SkillMember {
    private int Id;
    /**
     * Role, Gender and City are int codes that read 0 when unset; no mapping to names exists here,
     * and AreaName is stored separately from City, with nothing keeping them in step.
     */
    private int Role;
    private String UserName;
    private String HeadImg;
    private String NickName;
    /**
     * RealName, Mobile, Signature and DeviationLabel are typed as Object, so callers must test and
     * cast what they get back, and each is null until set.
     */
    private Object RealName;
    private int Age;
    private int Gender;
    private int City;
    private String AreaName;
    private Object Mobile;
    private Object Signature;
    private Object DeviationLabel;
    /**
     * Null until setMemberInfo is called, so code that drills into title, skill or options must
     * check it first.
     */
    private MemberInfoBean MemberInfo;

    public int getId() {
        return Id;
    }

    /**
     * Setters in this file assign to the capitalized field without this., which works only because
     * each parameter name differs from its field by case. Renaming the parameter to match the
     * field would turn the line into a self-assignment that leaves the field unchanged.
     */
    public void setId(int id) {
        Id = id;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public Object getRealName() {
        return RealName;
    }

    public void setRealName(Object realName) {
        RealName = realName;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public int getCity() {
        return City;
    }

    public void setCity(int city) {
        City = city;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public Object getMobile() {
        return Mobile;
    }

    public void setMobile(Object mobile) {
        Mobile = mobile;
    }

    public Object getSignature() {
        return Signature;
    }

    public void setSignature(Object signature) {
        Signature = signature;
    }

    public Object getDeviationLabel() {
        return DeviationLabel;
    }

    public void setDeviationLabel(Object deviationLabel) {
        DeviationLabel = deviationLabel;
    }

    public MemberInfoBean getMemberInfo() {
        return MemberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        MemberInfo = memberInfo;
    }

    /**
     * Extended details for the member. Its MemberId is a separate int from SkillMember's Id, and
     * nothing here keeps the two equal.
     */
    public static class MemberInfoBean {

        private Object Post;
        private String Title;
        private String Skill;
        private String Demand;
        private int MemberId;
        private String CompanyName;
        private Object ProductProfile;
        private Object ProductPicture;
        private Object EnterpriseProfile;
        private Object EnterprisePicture;
        /**
         * Type is an int code independent of the Type on each MemberInfoOptionBean; setting one
         * does not affect the other.
         */
        private int Type;
        /**
         * Null until set; the getter returns this same list reference, so callers' edits to it are
         * seen here.
         */
        private List<MemberInfoOptionBean> MemberInfoOption;

        public Object getPost() {
            return Post;
        }

        public void setPost(Object post) {
            Post = post;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getSkill() {
            return Skill;
        }

        public void setSkill(String skill) {
            Skill = skill;
        }

        public String getDemand() {
            return Demand;
        }

        public void setDemand(String demand) {
            Demand = demand;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int memberId) {
            MemberId = memberId;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public Object getProductProfile() {
            return ProductProfile;
        }

        public void setProductProfile(Object productProfile) {
            ProductProfile = productProfile;
        }

        public Object getProductPicture() {
            return ProductPicture;
        }

        public void setProductPicture(Object productPicture) {
            ProductPicture = productPicture;
        }

        public Object getEnterpriseProfile() {
            return EnterpriseProfile;
        }

        public void setEnterpriseProfile(Object enterpriseProfile) {
            EnterpriseProfile = enterpriseProfile;
        }

        public Object getEnterprisePicture() {
            return EnterprisePicture;
        }

        public void setEnterprisePicture(Object enterprisePicture) {
            EnterprisePicture = enterprisePicture;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public List<MemberInfoOptionBean> getMemberInfoOption() {
            return MemberInfoOption;
        }

        public void setMemberInfoOption(List<MemberInfoOptionBean> memberInfoOption) {
            MemberInfoOption = memberInfoOption;
        }

        /**
         * A single option record. MemberId, Type and OptionId are all ints that read 0 when unset,
         * so an entry built without setters reads as all zeros.
         */
        public static class MemberInfoOptionBean {

            private int MemberId;
            private int Type;
            private int OptionId;

            public int getMemberId() {
                return MemberId;
            }

            public void setMemberId(int memberId) {
                MemberId = memberId;
            }

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }

            public int getOptionId() {
                return OptionId;
            }

            public void setOptionId(int optionId) {
                OptionId = optionId;
            }
        }
    }
}

/*
 * Holds a customer profile as twenty-six String fields with plain getters and setters and a
 * toString that lists every field in declaration order. There is no constructor and no logic, so
 * every field stays null until its setter is called, and no field is checked, trimmed or derived
 * from another.
 */
package com.lanlatro.epark.aq.model;

public class UserModel {
    /**
     * Text, not a number, so comparing ids needs equals rather than ==.
     */
    private String cust_id;

    /**
     * cust_level, cust_status and cust_type are free text; the class defines no allowed values.
     */
    private String cust_level;
    private String cust_opendate;
    private String cust_pwd;
    private String cust_status;
    private String cust_type;
    private String email;
    private String ent_cust_id;
    /**
     * ent_cust_id and ent_name are set separately; nothing checks that both are present together.
     */
    private String ent_name;
    private String gender;
    private String last_datetime;
    private String login_result;
    /**
     * A count kept as a String; parse it before arithmetic, and parsing null or blank text throws.
     */
    private String login_total_ct;
    private String mobile;
    /**
     * name and nikename are independent fields; setting one never fills the other.
     */
    private String name;
    private String nikename;
    private String photokey;
    /**
     * region_code is stored apart from both region name fields; nothing keeps code and name in
     * step.
     */
    private String region_code;
    /**
     * regionname and region_name are two distinct fields with near-identical names; each has its
     * own getter and setter, and writing one leaves the other unchanged.
     */
    private String regionname;
    private String session;

    /**
     * type is separate from cust_type; the two can hold different values.
     */
    private String type;
    /**
     * birthday, like cust_opendate and last_datetime, is raw text with no enforced format.
     */
    private String birthday;
    /**
     * education, nationality and property are free text with no checks.
     */
    private String education;
    private String nationality;
    private String property;
    private String region_name;

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_level() {
        return cust_level;
    }

    public void setCust_level(String cust_level) {
        this.cust_level = cust_level;
    }

    public String getCust_opendate() {
        return cust_opendate;
    }

    public void setCust_opendate(String cust_opendate) {
        this.cust_opendate = cust_opendate;
    }

    public String getCust_pwd() {
        return cust_pwd;
    }

    /**
     * Setters store the argument as given, with no null check, and a second call overwrites the
     * first.
     */
    public void setCust_pwd(String cust_pwd) {
        this.cust_pwd = cust_pwd;
    }

    public String getCust_status() {
        return cust_status;
    }

    public void setCust_status(String cust_status) {
        this.cust_status = cust_status;
    }

    public String getCust_type() {
        return cust_type;
    }

    public void setCust_type(String cust_type) {
        this.cust_type = cust_type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnt_cust_id() {
        return ent_cust_id;
    }

    public void setEnt_cust_id(String ent_cust_id) {
        this.ent_cust_id = ent_cust_id;
    }

    public String getEnt_name() {
        return ent_name;
    }

    public void setEnt_name(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public void setLast_datetime(String last_datetime) {
        this.last_datetime = last_datetime;
    }

    public String getLogin_result() {
        return login_result;
    }

    public void setLogin_result(String login_result) {
        this.login_result = login_result;
    }

    public String getLogin_total_ct() {
        return login_total_ct;
    }

    public void setLogin_total_ct(String login_total_ct) {
        this.login_total_ct = login_total_ct;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getPhotokey() {
        return photokey;
    }

    public void setPhotokey(String photokey) {
        this.photokey = photokey;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    /**
     * Returns the stored text as is; the class never clears or expires it.
     */
    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getRegion_name() {
        return region_name;
    }

    /**
     * Like the other setters, it accepts null and empty strings.
     */
    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }


    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so unset fields print as 'null'; for example, a
        // profile with only cust_id set to 1001 prints UserModel{cust_id='1001',
        // cust_level='null', ..., region_name='null'}.
        return "UserModel{" +
                "cust_id='" + cust_id + '\'' +
                ", cust_level='" + cust_level + '\'' +
                ", cust_opendate='" + cust_opendate + '\'' +
                ", cust_pwd='" + cust_pwd + '\'' +
                ", cust_status='" + cust_status + '\'' +
                ", cust_type='" + cust_type + '\'' +
                ", email='" + email + '\'' +
                ", ent_cust_id='" + ent_cust_id + '\'' +
                ", ent_name='" + ent_name + '\'' +
                ", gender='" + gender + '\'' +
                ", last_datetime='" + last_datetime + '\'' +
                ", login_result='" + login_result + '\'' +
                ", login_total_ct='" + login_total_ct + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", nikename='" + nikename + '\'' +
                ", photokey='" + photokey + '\'' +
                ", region_code='" + region_code + '\'' +
                ", regionname='" + regionname + '\'' +
                ", session='" + session + '\'' +
                ", type='" + type + '\'' +
                ", birthday='" + birthday + '\'' +
                ", education='" + education + '\'' +
                ", nationality='" + nationality + '\'' +
                ", property='" + property + '\'' +
                ", region_name='" + region_name + '\'' +
                '}';
    }
}

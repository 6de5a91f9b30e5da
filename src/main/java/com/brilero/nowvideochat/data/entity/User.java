/*
 * Data holder for the user that UserStore reads and writes. It keeps a Long idkey next to the int
 * id, plus profile, token and flag fields and an Avatar. The long constructor sets every field
 * except avatar, which UserStore attaches after loading or inserting. Timestamps are kept as
 * strings and passed through unchanged.
 */
package com.brilero.nowvideochat.data.entity;

public class User
{
    /**
     * A nullable Long, separate from the int id. The two have different setters and can hold
     * unrelated values.
     */
    private Long idkey;
    /**
     * An int, so it is 0 after the empty constructor.
     */
    private int id;
    private String name;
    private String phone;
    private boolean sex;
    private String city;
    private String province;
    private String country;
    private String language;
    private String access_token;
    private String unionid;
    private String openid;
    private String created_at;
    private String updated_at;
    private String channel_id;
    /**
     * Not part of the long constructor, so it stays null until setAvatar. UserStore.loadUser sets
     * it from the first avatar row.
     */
    private Avatar avatar;
    private String number;
    private String extendjson;
    /**
     * upload_contacts and number_update are both false after the empty constructor.
     */
    private boolean upload_contacts;
    private boolean number_update;
    private String client_type;
    private int version;
    private String inter_code;

    public User()
    {
    }

    /**
     * Parameters follow the field list, with avatar left out. Swapping two of the many String
     * arguments still compiles, so callers must keep this order.
     */
    public User(Long idkey,int id, String name, String phone, boolean sex,
            String city, String province, String country, String language,
            String access_token, String unionid, String openid,
            String created_at, String updated_at, String channel_id,String number,String extendjson,boolean upload_contacts,boolean number_update,
            String client_type,int version,String inter_code)
    {
        this.idkey=idkey;
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.sex = sex;
        this.city = city;
        this.province = province;
        this.country = country;
        this.language = language;
        this.access_token = access_token;
        this.unionid = unionid;
        this.openid = openid;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.channel_id = channel_id;
        this.number=number;
        this.extendjson=extendjson;
        this.upload_contacts=upload_contacts;
        this.number_update=number_update;
        this.client_type=client_type;
        this.version=version;
        this.inter_code=inter_code;
    }

    public String getAccess_token()
    {
        return access_token;
    }
    /**
     * Returns the object held in memory. A User built by either constructor returns null here
     * until setAvatar.
     */
    public Avatar getAvatar() {
		return avatar;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getCity()
    {
        return city;
    }

    public String getCountry()
    {
        return country;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public String getExtendjson() {
		return extendjson;
	}

	public int getId()
    {
        return id;
    }

    public Long getIdkey() {
        return idkey;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getName()
    {
        return name;
    }

    public String getOpenid()
    {
        return openid;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getProvince()
    {
        return province;
    }

    /**
     * Returns the same value as isSex(); sex has both getters.
     */
    public boolean getSex()
    {
        return sex;
    }

    public String getUnionid()
    {
        return unionid;
    }

    public String getUpdated_at()
    {
        return updated_at;
    }

    public void setAccess_token(String access_token)
    {
        this.access_token = access_token;
    }
    
    

    public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Replaces the in-memory reference only. The avatar row in the database changes only through
	 * UserStore.
	 */
	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public boolean isSex() {
		return sex;
	}

	public void setCity(String city)
    {
        this.city = city;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public void setExtendjson(String extendjson) {
		this.extendjson = extendjson;
	}

	public void setId(int id)
    {
        this.id = id;
    }

    public void setIdkey(Long idkey) {
        this.idkey = idkey;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setSex(boolean sex)
    {
        this.sex = sex;
    }

    public void setUnionid(String unionid)
    {
        this.unionid = unionid;
    }

    public void setUpdated_at(String updated_at)
    {
        this.updated_at = updated_at;
    }

    public String getClient_type() {
		return client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}

	/**
	 * Returns the same value as getUpload_contacts() further down.
	 */
	public boolean isUpload_contacts() {
		return upload_contacts;
	}

	public void setUpload_contacts(boolean upload_contacts) {
		this.upload_contacts = upload_contacts;
	}

	/**
	 * Uses the get prefix for a boolean, unlike isSex and isUpload_contacts.
	 */
	public boolean getNumber_update() {
		return number_update;
	}
	public void setNumber_update(boolean number_update) {
		this.number_update = number_update;
	}
	/**
	 * An int that is 0 after the empty constructor.
	 */
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getInter_code() {
		return inter_code;
	}
	public void setInter_code(String inter_code) {
		this.inter_code = inter_code;
	}
	public boolean getUpload_contacts() {
		return upload_contacts;
	}

	
    
}

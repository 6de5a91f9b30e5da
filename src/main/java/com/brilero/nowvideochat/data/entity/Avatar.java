/*
 * Data holder for an avatar: a Long id, a url string and an extendjson string, with one
 * constructor that sets all three.
 */
package com.brilero.nowvideochat.data.entity;

public class Avatar
{
    private Long id;
    private String url;
    private String extendjson;
    /**
     * Leaves every field null. UserStore inserts an avatar built this way when a user has none.
     */
    public Avatar()
    {
    }
    public Avatar(Long id,String url,String extendjson)
    {
    	this.id=id;
    	this.url=url;
    	this.extendjson=extendjson;
    }
	public String getExtendjson() {
		return extendjson;
	}
	public Long getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	public void setExtendjson(String extendjson) {
		this.extendjson = extendjson;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
    
    
}

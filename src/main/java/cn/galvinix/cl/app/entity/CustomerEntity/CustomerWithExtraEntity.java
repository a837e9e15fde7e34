/*
 * Wraps a Client with display names for its owner, level, trade and nature, an address string and
 * a ClientMapping. The client comes from the constructor or setClient; the no-argument constructor
 * leaves every field null.
 */
package cn.galvinix.cl.app.entity.CustomerEntity;

import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.ClientMapping;

import java.io.Serializable;

public class CustomerWithExtraEntity implements Serializable {

	public CustomerWithExtraEntity(Client client) {
		this.client = client;
	}

	public CustomerWithExtraEntity() {

	}

	private static final long serialVersionUID = 1L;

	public Client client;
    public String owerName;
    public String levelName;
    public String tradeName;
    public String natureName;
    public String pro_city_area;//地址的中文表示
    public ClientMapping clientMapping;

	public void setClient(Client client) {
		this.client = client;
	}
}

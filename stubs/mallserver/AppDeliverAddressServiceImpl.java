// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.DeliverAddressDTO;
import com.x.mymall.core.contract.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * AppDeliverAddressService: the logged-in customer's delivery addresses ([address]). One of them is
 * the default: the first one added, or the one set so; deleting it makes the next one the default.
 */
class AppDeliverAddressServiceImpl {

	private final MallData data;

	AppDeliverAddressServiceImpl(MallData data) {
		this.data = data;
	}

	public List<DeliverAddressDTO> getDeliverAddressList(Integer page, Integer pageSize) {
		synchronized (data) {
			List<DeliverAddressDTO> addresses = new ArrayList<DeliverAddressDTO>();
			for (Row address : own())
				addresses.add(address(address));
			return Dto.page(addresses, page == null ? 1 : page, pageSize == null ? 0 : pageSize);
		}
	}

	/** The default address, or null when the customer has none. */
	public DeliverAddressDTO getDefaultDeliverAddress() {
		synchronized (data) {
			for (Row address : own())
				if (address.flag("default"))
					return address(address);
			return null;
		}
	}

	public DeliverAddressDTO addDeliverAddress(DeliverAddressDTO dto) {
		synchronized (data) {
			long customerId = Session.customerId();
			boolean first = own().isEmpty();
			Row address = data.insert("address").set("customerId", customerId);
			fill(address, dto);
			address.set("default", "N");
			if (first || Boolean.TRUE.equals(dto.getDefaultAddress()))
				makeDefault(address);
			return address(address);
		}
	}

	public void updateDeliverAddress(DeliverAddressDTO dto) {
		synchronized (data) {
			Row address = find(dto.getId());
			fill(address, dto);
			if (Boolean.TRUE.equals(dto.getDefaultAddress()))
				makeDefault(address);
		}
	}

	public void delDeliverAddressById(Long id) {
		synchronized (data) {
			Row address = find(id);
			data.table("address").remove(address);
			List<Row> rest = own();
			if (address.flag("default") && !rest.isEmpty())
				makeDefault(rest.get(0));
		}
	}

	public void setDefaultDeliverAddress(Long id) {
		synchronized (data) {
			makeDefault(find(id));
		}
	}

	private List<Row> own() {
		long customerId = Session.customerId();
		List<Row> addresses = new ArrayList<Row>();
		for (Row address : data.table("address"))
			if (address.lng("customerId") == customerId)
				addresses.add(address);
		return addresses;
	}

	/** The customer's address with that id; another's or an unknown one is not found. */
	private Row find(Long id) {
		Row address = data.find("address", id);
		if (address == null || address.lng("customerId") != Session.customerId())
			throw new ServiceException(Dto.NOT_FOUND, "收货地址不存在");
		return address;
	}

	private void makeDefault(Row address) {
		for (Row other : own())
			other.set("default", other == address ? "Y" : "N");
	}

	private static void fill(Row address, DeliverAddressDTO dto) {
		address.set("name", dto.getName()).set("phone", dto.getPhoneNumber()).set("area", dto.getAddressArea())
				.set("detail", dto.getAddressDetail()).set("latitude", dto.getLatitude())
				.set("longitude", dto.getLongtitude());
	}

	private static DeliverAddressDTO address(Row address) {
		DeliverAddressDTO dto = new DeliverAddressDTO();
		dto.setId(address.id());
		dto.setName(address.str("name"));
		dto.setPhoneNumber(address.str("phone"));
		dto.setAddressArea(address.str("area"));
		dto.setAddressDetail(address.str("detail"));
		dto.setLatitude(address.str("latitude"));
		dto.setLongtitude(address.str("longitude"));
		dto.setDefaultAddress(address.flag("default"));
		return dto;
	}
}

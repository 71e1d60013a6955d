package com.bratedex.colekbayar.blujek.views;

/**
 * Warning texts for a failed activation request, as the other callbacks word them.
 */
class ServerMessageError {

	static final String NETWORK_ERROR = "Koneksi terputus, cobalah beberapa saat lagi";

	static final String INVALID_JSON = "Format pesan dari server tidak valid";

}

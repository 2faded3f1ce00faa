/*
 * The replacement server's data, kept in memory and seeded from stub-data.json (stubs/server/data,
 * on the test class path). Records are the app's own JSON objects; a customer's password and the
 * server's bookkeeping fields are kept beside them and never sent. The rules the routes rest on
 * live here: who a token belongs to, which service area holds a point, and what a trip costs.
 */
package com.lanlatix.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class Store(seed: JsonObject) {
    val customers: MutableList<JsonObject> = seed.objects("customers")
    val serviceAreas: List<JsonObject> = seed.objects("service_areas")
    val serviceTypes: List<JsonObject> = seed.objects("service_types")
    val places: List<JsonObject> = seed.objects("places")
    val drivers: List<JsonObject> = seed.objects("drivers")
    val discounts: List<JsonObject> = seed.objects("discounts")
    val actionReasons: List<JsonObject> = seed.objects("action_reasons")
    val categories: List<JsonObject> = seed.objects("notification_categories")
    val messages: MutableList<JsonObject> = seed.objects("messages")
    val myLocations: MutableList<JsonObject> = seed.objects("my_locations")
    val recentLocations: MutableList<JsonObject> = seed.objects("recent_locations")
    val ports: List<JsonObject> = seed.objects("ports")
    val bookings: MutableList<JsonObject> = seed.objects("bookings")
    val transactions: MutableList<JsonObject> = seed.objects("transactions")
    val settings: JsonObject = seed.getAsJsonObject("settings")
    val topUpSettings: JsonObject = seed.getAsJsonObject("top_up_settings")

    /** token -> (customer id, company id or null) */
    private val tokens = HashMap<String, Pair<Int, String?>>()
    /** phone -> OTP code; customer id -> SMS confirmation code */
    val otpCodes = HashMap<String, String>()
    val smsCodes = HashMap<Int, String>()
    /** customer id -> driver id -> "favorite" or "banned" */
    val driverPreferences = HashMap<Int, MutableMap<Int, String>>()
    val uploads = HashMap<String, ByteArray>()
    private val nextId = AtomicInteger(seed.get("next_id")?.asInt ?: 1000)

    init {
        customers.forEach { customer ->
            val preferences = customer.remove("driver_preferences")?.asJsonObject ?: return@forEach
            driverPreferences[customer.get("id").asInt] =
                preferences.entrySet().associate { it.key.toInt() to it.value.asString }.toMutableMap()
        }
    }

    fun newId(): Int = nextId.incrementAndGet()

    /** A code texted to a phone: six digits, or the four that the phone's passcode screen takes (smsCodes). */
    fun code(digits: Int = 6): String {
        val lowest = Math.pow(10.0, digits - 1.0).toInt()
        return (lowest + (Math.random() * 9 * lowest).toInt()).toString()
    }

    // ---------------------------------------------------------------- accounts

    fun issueToken(customerId: Int, companyId: String? = null): String =
        UUID.randomUUID().toString().replace("-", "").also { synchronized(tokens) { tokens[it] = customerId to companyId } }

    fun revoke(token: String) = synchronized(tokens) { tokens.remove(token) }

    fun session(token: String?): Pair<Int, String?>? = token?.let { synchronized(tokens) { tokens[it] } }

    /** The signed-in customer, or 401 as the app expects for a missing or stale token. */
    fun customerOf(call: Call): JsonObject {
        val (id, _) = session(call.token) ?: throw ApiException(401, "You need to sign in or sign up before continuing.")
        return customer(id) ?: throw ApiException(401, "You need to sign in or sign up before continuing.")
    }

    fun companyOf(call: Call): String? = session(call.token)?.second

    fun customer(id: Int): JsonObject? = customers.firstOrNull { it.get("id").asInt == id }

    /** An email, or a phone with or without its country's calling code. */
    fun findByLogin(login: String): JsonObject? {
        val digits = login.filter { it.isDigit() }
        return customers.firstOrNull { customer ->
            customer.str("email").equals(login, ignoreCase = true) ||
                (digits.length >= 6 && customer.str("phone")?.filter { it.isDigit() }?.endsWith(digits.trimStart('0')) == true)
        }
    }

    /** The customer as the app reads it: everything but the password. */
    fun publicCustomer(customer: JsonObject): JsonObject = customer.deepCopy().apply { remove("password") }

    // ---------------------------------------------------------------- places and areas

    fun areaAt(lat: Double, lng: Double): JsonObject? = serviceAreas
        .filter { distanceKm(lat, lng, it.get("latitude").asDouble, it.get("longitude").asDouble) <= it.get("radius_km").asDouble }
        .minByOrNull { distanceKm(lat, lng, it.get("latitude").asDouble, it.get("longitude").asDouble) }

    fun area(id: Int): JsonObject? = serviceAreas.firstOrNull { it.get("id").asInt == id }

    fun place(placeId: String): JsonObject? = places.firstOrNull { it.str("place_id") == placeId }

    /** Places whose name or address holds every word of the input. */
    fun searchPlaces(input: String, country: String?): List<JsonObject> {
        val words = input.lowercase().split(' ').filter { it.isNotBlank() }
        val countries = country?.lowercase()?.split('|')
        return places.filter { place ->
            val text = (place.str("name") + " " + place.str("address")).lowercase()
            words.all { it in text } && (countries == null || place.str("country") in countries)
        }
    }

    fun nearestPlace(lat: Double, lng: Double): JsonObject? =
        places.minByOrNull { distanceKm(lat, lng, it.get("lat").asDouble, it.get("lng").asDouble) }

    fun vehicleType(id: Int): Pair<JsonObject, JsonObject>? = serviceTypes.firstNotNullOfOrNull { service ->
        service.getAsJsonArray("vehicle_types").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }?.let { service to it }
    }

    // ---------------------------------------------------------------- price

    /**
     * The price of driving a vehicle type through the stops in order: the base fee, the per-km
     * rate on the whole distance, the per-stop fee for every stop after the first drop-off, and the
     * area's fee when a stop lies outside every service area, and each chosen extra service of the
     * vehicle (its id and amount) at the vehicle's own unit price. A full-day booking pays the base fee
     * and the extra services once per day.
     */
    fun quote(vehicleTypeId: Int, stops: List<Pair<Double, Double>>, days: Int = 1, extras: List<Pair<Int, Int>> = emptyList()): JsonObject {
        val (_, vehicle) = vehicleType(vehicleTypeId) ?: throw ApiException(404, "Vehicle type $vehicleTypeId not found")
        if (stops.size < 2) throw ApiException(422, "A booking needs a pickup and at least one destination")
        val area = areaAt(stops[0].first, stops[0].second) ?: throw ApiException(422, "The pickup is outside our service areas")
        val km = stops.zipWithNext { a, b -> distanceKm(a.first, a.second, b.first, b.second) }.sum()
        val outside = stops.any { areaAt(it.first, it.second) == null }
        val distanceFee = money(km * vehicle.get("per_km").asDouble)
        val wayPointFees = money((stops.size - 2).coerceAtLeast(0) * vehicle.get("per_stop").asDouble)
        val outsideFee = if (outside) area.get("out_of_service_area_fee").asDouble else 0.0
        val base = vehicle.get("base_fee").asDouble * days.coerceAtLeast(1)
        val extraFees = extras.sumOf { (id, amount) ->
            val extra = vehicle.objects("extra_requirements_badges").firstOrNull { it.get("id").asInt == id }
                ?: throw ApiException(422, "Extra service $id is not offered with this vehicle")
            extra.get("unit_price").asDouble * amount * days.coerceAtLeast(1)
        }
        return JsonObject().apply {
            addProperty("currency", area.str("currency"))
            addProperty("total_distance", (km * 100).roundToLong() / 100.0)
            addProperty("base_fee", base)
            addProperty("distance_fees", distanceFee)
            addProperty("way_point_fees", wayPointFees)
            addProperty("is_out_of_service", outside)
            addProperty("out_of_service_area_fee", outsideFee)
            addProperty("transit_time", (km / AVERAGE_KMH * 60).roundToLong().toDouble())
            addProperty("subtotal", base + distanceFee + wayPointFees + outsideFee + extraFees)
            addProperty("total_fees", base + distanceFee + wayPointFees + outsideFee + extraFees)
        }
    }

    private fun money(value: Double) = value.roundToLong().toDouble()

    // ---------------------------------------------------------------- credit

    fun balance(customerId: Int, countryCode: String, companyId: String? = null): Double = wallet(customerId, companyId)
        .filter { it.str("country_code") == countryCode }
        .sumOf { it.get("amount").asDouble }

    /** A company's transactions carry its id; a customer's own wallet holds theirs that carry none. */
    fun wallet(customerId: Int, companyId: String?): List<JsonObject> = transactions.filter {
        if (companyId != null) it.str("company_id") == companyId else it.get("customer_id").asInt == customerId && it.str("company_id") == null
    }

    fun addTransaction(customerId: Int, countryCode: String, amount: Double, description: String, bookingId: String? = null,
                       companyId: String? = null): JsonObject =
        JsonObject().apply {
            addProperty("id", newId())
            addProperty("customer_id", customerId)
            addProperty("company_id", companyId)
            addProperty("country_code", countryCode)
            addProperty("amount", amount)
            addProperty("description", description)
            addProperty("booking_id", bookingId)
            addProperty("created_at", System.currentTimeMillis() / 1000)
        }.also { transactions += it }

    companion object {
        private const val AVERAGE_KMH = 30.0

        fun seeded(): Store {
            val stream = Store::class.java.classLoader.getResourceAsStream("stub-data.json")
                ?: throw IllegalStateException("stub-data.json is not on the class path")
            return Store(InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject })
        }

        /** Great-circle distance on a sphere of the Earth's mean radius. */
        fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(h))
        }
    }
}

fun JsonObject.objects(name: String): MutableList<JsonObject> =
    getAsJsonArray(name)?.map { it.asJsonObject }?.toMutableList() ?: mutableListOf()

fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

fun jsonArray(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

fun jsonObject(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (key, value) ->
        when (value) {
            null -> add(key, null)
            is JsonElement -> add(key, value)
            is Number -> addProperty(key, value)
            is Boolean -> addProperty(key, value)
            is Iterable<*> -> add(key, jsonArray(value.map { StubServer.gson.toJsonTree(it) }))
            else -> addProperty(key, value.toString())
        }
    }
}

/*
 * Every endpoint of the replacement server, by method and path (without the version prefix), in
 * the order of the app's services: accounts, settings and areas, places and routes, prices,
 * bookings, drivers, credit, notifications, chat, LCL and cargo, uploads. Each handler reads the
 * call, works on the Store and answers in the JSON the app's models read.
 */
package com.lanlatix.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant
import java.util.Base64
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class Routes(private val store: Store) {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    private fun on(method: String, template: String, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(template).map { it.groupValues[1] }.toList()
        val pattern = Regex("^" + template.replace(Regex("\\{\\w+}"), "([^/]+)") + "$")
        routes += Route(method, pattern, names, handler)
    }

    fun dispatch(call: Call): Reply {
        val matches = routes.filter { it.pattern.matches(call.path) }
        val route = matches.firstOrNull { it.method == call.method }
            ?: throw ApiException(if (matches.isEmpty()) 404 else 405, "No route for ${call.method} ${call.path}")
        call.vars = route.names.zip(route.pattern.find(call.path)!!.groupValues.drop(1)).toMap()
        return synchronized(store) { route.handler(call) }
    }

    private fun ok(body: JsonElement?) = Reply(200, body)
    private fun ok(vararg pairs: Pair<String, Any?>) = Reply(200, jsonObject(*pairs))
    private fun created(body: JsonElement) = Reply(201, body)
    private fun objectOf(value: JsonElement?) = ok("object" to (value ?: JsonNull.INSTANCE))

    init {
        accounts()
        settingsAndAreas()
        placesAndRoutes()
        prices()
        bookings()
        drivers()
        credit()
        notificationsAndChat()
        lclCargoAndUploads()
    }

    // ---------------------------------------------------------------- accounts

    private fun signedIn(customer: JsonObject, companyId: String? = null): Reply {
        val token = store.issueToken(customer.get("id").asInt, companyId)
        return ok("access_token" to token, "object" to store.publicCustomer(customer))
    }

    private fun accounts() {
        on("POST", "customers/sign_in") { call ->
            val login = call.require("login")
            val password = call.require("password")
            val customer = store.findByLogin(login)
            if (customer == null || customer.str("password") != password) throw ApiException(422, "Invalid login or password.")
            signedIn(customer)
        }
        on("POST", "customers/sign_in_social") { call ->
            // The app reads success: false with a null object as "no account yet" and opens the sign-up form.
            val customer = store.findByLogin(call.require("email"))
            call.require("access_token")
            if (customer == null) ok("success" to false, "object" to JsonNull.INSTANCE)
            else ok("success" to true, "access_token" to store.issueToken(customer.get("id").asInt), "object" to store.publicCustomer(customer))
        }
        on("POST", "customers/sign_up") { call ->
            val email = call.require("email")
            val phone = call.require("phone")
            // A sign-up from Google or Facebook (provider and access_token) comes with no password.
            val password = if (call.param("provider") != null && call.param("access_token") != null) null else call.require("password")
            if (password != null && password.length < 6) throw ApiException(422, "Password is too short (minimum is 6 characters)")
            if (store.findByLogin(email) != null || store.findByLogin(phone) != null) {
                throw ApiException(422, "Email or phone has already been taken")
            }
            val customer = jsonObject(
                "id" to store.newId(), "email" to email, "phone" to phone, "password" to password,
                "first_name" to call.require("first_name"), "last_name" to call.param("last_name"),
                "name" to listOfNotNull(call.param("first_name"), call.param("last_name")).joinToString(" "),
                "business_name" to call.param("business_name"), "country_code" to (call.param("country_code") ?: "id"),
                "customer_type" to if (call.param("business_name") != null) "sme" else "individual",
                "referral_code" to "R" + store.newId(), "sms_confirmed_at" to null, "must_update_password" to false,
                "employs" to JsonArray(), "has_bookings" to false, "credit_balance" to 0
            )
            store.customers += customer
            val code = store.code(4).also { store.smsCodes[customer.get("id").asInt] = it }
            // Unlike a live sign-up, which sends the code by SMS, nothing is sent to the phone
            // here. The 4-digit code is only printed to this server's console, and a tester reads
            // it there to pass customers/verify_sms_token. The resend, phone-change and OTP codes
            // further down are printed the same way.
            println("[stub server] SMS code for $phone: $code")
            created(jsonObject("access_token" to store.issueToken(customer.get("id").asInt), "status" to "ok"))
        }
        on("DELETE", "customers/sign_out") { call ->
            val token = call.require("access_token")
            val (id, _) = store.session(token) ?: throw ApiException(401, "Invalid access token")
            store.revoke(token)
            ok("access_token" to token, "id" to id)
        }
        on("POST", "customers/forgot_password") { call ->
            val customer = store.findByLogin(call.require("login")) ?: throw ApiException(404, "We could not find an account with that login.")
            // No email is sent, unlike a real password reset. Only this console line is printed,
            // yet the reply still tells the app that instructions went to the address. The
            // password stays as it was until customers/sign_in_otp or PUT customers sets a new
            // one.
            println("[stub server] password reset sent to ${customer.str("email")}")
            ok("message" to "We have sent password reset instructions to ${customer.str("email")}")
        }
        on("POST", "customers/verify_sms_token") { call ->
            val customer = store.customerOf(call)
            if (store.smsCodes[customer.get("id").asInt] != call.require("sms_token")) throw ApiException(422, "The code is not correct.")
            store.smsCodes.remove(customer.get("id").asInt)
            customer.addProperty("sms_confirmed_at", Instant.now().toString())
            objectOf(store.publicCustomer(customer))
        }
        on("POST", "customers/resend_sms_token") { call ->
            val customer = store.customerOf(call)
            val code = store.code(4).also { store.smsCodes[customer.get("id").asInt] = it }
            println("[stub server] SMS code for ${customer.str("phone")}: $code")
            ok("message" to "sent")
        }
        on("POST", "customers/otp_code") { call ->
            val phone = call.require("phone")
            val customer = store.findByLogin(phone) ?: throw ApiException(404, "No account uses this phone number.")
            val code = store.code().also { store.otpCodes[phone] = it }
            println("[stub server] OTP for $phone: $code")
            ok("customer_id" to customer.get("id").asInt, "status" to 1, "period" to 60,
                "should_set_password" to customer.str("password").isNullOrEmpty())
        }
        on("POST", "customers/sign_in_otp") { call ->
            val customer = call.int("customer_id")?.let { store.customer(it) } ?: throw ApiException(404, "Customer not found")
            val phone = customer.str("phone")
            if (phone == null || store.otpCodes[phone] != call.require("otp_code")) throw ApiException(422, "The code is not correct.")
            store.otpCodes.remove(phone)
            call.param("password")?.let { customer.addProperty("password", it) }
            signedIn(customer)
        }
        on("POST", "customers/convert_token") { call ->
            val (id, _) = store.session(call.require("access_token")) ?: throw ApiException(401, "Invalid access token")
            val companyId = call.param("company_id")?.takeIf { it != "0" }
            if (companyId != null && companyIds(store.customer(id)!!).none { it == companyId }) {
                throw ApiException(403, "You are not a member of this company.")
            }
            ok("access_token" to store.issueToken(id, companyId))
        }
        on("GET", "customers") { call -> objectOf(store.publicCustomer(store.customerOf(call))) }
        on("PUT", "customers") { call ->
            val customer = store.customerOf(call)
            call.param("current_password")?.let {
                if (it != customer.str("password")) throw ApiException(422, "Current password is not correct.")
                customer.addProperty("password", call.require("password"))
                customer.addProperty("must_update_password", false)
            }
            listOf("first_name", "last_name", "business_name", "email", "phone").forEach { field ->
                call.param(field)?.let { customer.addProperty(field, it) }
            }
            customer.addProperty("name", listOfNotNull(customer.str("first_name"), customer.str("last_name")).joinToString(" "))
            objectOf(store.publicCustomer(customer))
        }
        on("PUT", "customers/phone") { call ->
            val customer = store.customerOf(call)
            val phone = call.require("phone")
            if (store.findByLogin(phone)?.let { it !== customer } == true) throw ApiException(422, "Phone has already been taken")
            customer.addProperty("phone", phone)
            call.param("country_code")?.let { customer.addProperty("country_code", it) }
            customer.add("sms_confirmed_at", JsonNull.INSTANCE)
            store.smsCodes[customer.get("id").asInt] = store.code(4).also { println("[stub server] SMS code for $phone: $it") }
            objectOf(store.publicCustomer(customer))
        }
        on("PUT", "customers/has_rated_app") { call ->
            store.customerOf(call).addProperty("has_rated_app", call.bool("has_rated_app") ?: true)
            ok(JsonObject())
        }
        on("PUT", "customers/switch_account/{id}") { call ->
            // The app sends the company's id, 0 for the personal account, and reads it back as last_login_employ_id.
            val customer = store.customerOf(call)
            val companyId = call.path("id")
            if (companyId != "0" && companyIds(customer).none { it == companyId }) throw ApiException(404, "Account not found")
            customer.addProperty("last_login_employ_id", companyId.toInt())
            ok(null)
        }
        on("GET", "customers/earliest_booking") { call ->
            val customer = store.customerOf(call)
            objectOf(bookingsOf(customer).filter { it.str("status") !in CLOSED }.minByOrNull { it.get("pickup_time").asLong })
        }
        on("GET", "freshchat/customer") { call ->
            val customer = store.customerOf(call)
            ok("customer_id" to customer.get("id").asInt, "restore_id" to customer.str("restore_id"))
        }
        on("PUT", "freshchat/customer") { call ->
            val customer = store.customerOf(call)
            customer.addProperty("restore_id", call.require("restore_id"))
            ok("customer_id" to customer.get("id").asInt, "restore_id" to customer.str("restore_id"))
        }
        on("GET", "discounts/{code}") { call ->
            val discount = store.discounts.firstOrNull { it.str("code").equals(call.path("code"), ignoreCase = true) }
            val serviceTypeId = call.int("service_type_id")
            when {
                discount == null -> ok("discount_invalid" to true, "discount_invalid_message" to "This discount code does not exist.")
                serviceTypeId != null && discount.getAsJsonArray("service_type_ids").none { it.asInt == serviceTypeId } ->
                    ok("discount_invalid" to true, "discount_invalid_message" to "This code does not apply to this service.")
                else -> ok("discount_invalid" to false, "discount_id" to discount.get("id").asInt,
                    "discount_is_first_time" to bookingsOf(store.customerOf(call)).isEmpty())
            }
        }
        on("GET", "customer_events/company_approved") { call ->
            // The app welcomes the customer to a business account on any answer, so only a new approval has one
            val approved = store.customerOf(call).getAsJsonArray("approved_company_ids") ?: JsonArray()
            if (approved.size() == 0) throw ApiException(404, "No newly approved business account")
            ok("show_notification" to true, "value" to approved)
        }
        on("DELETE", "customer_events/company_approved") { call ->
            store.customerOf(call).add("approved_company_ids", JsonArray())
            ok(JsonObject())
        }
    }

    /**
     * A company's data needs a token converted for that company (customers/convert_token); a
     * customer's own token is refused with 401, which the app answers by converting it.
     */
    private fun companyScope(call: Call, companyId: String) {
        if (companyId != "0" && store.companyOf(call) != companyId) throw ApiException(401, "This session is not signed in to company $companyId.")
    }

    private fun companyIds(customer: JsonObject): List<String> =
        customer.getAsJsonArray("employs")?.mapNotNull { it.asJsonObject.getAsJsonObject("company")?.str("id") }.orEmpty()

    // ---------------------------------------------------------------- settings and areas

    private fun settingsFor(call: Call): JsonObject {
        val settings = store.settings.deepCopy()
        store.session(call.token)?.let { (id, _) ->
            store.customer(id)?.getAsJsonObject("settings")?.entrySet()?.forEach { settings.add(it.key, it.value) }
        }
        call.int("area_id")?.let { store.area(it) }?.let { settings.addProperty("currency", it.str("currency")) }
        val only = call.list("only")
        return if (only.isEmpty()) settings else JsonObject().apply { only.forEach { key -> settings.get(key)?.let { add(key, it) } } }
    }

    private fun areaJson(area: JsonObject) = area.deepCopy().apply {
        listOf("radius_km", "out_of_service_area_fee", "pickup_window").forEach { remove(it) }
    }

    private fun point(call: Call) = (call.double("lat") ?: throw ApiException(400, "lat is required")) to
        (call.double("lng") ?: throw ApiException(400, "lng is required"))

    private fun settingsAndAreas() {
        on("GET", "settings") { call -> ok(settingsFor(call)) }
        on("PUT", "settings") { call ->
            val own = store.customerOf(call).let { it.getAsJsonObject("settings") ?: JsonObject().also { s -> it.add("settings", s) } }
            call.body.entrySet().forEach { own.add(it.key, it.value) }
            ok(JsonObject())
        }
        on("PUT", "settings/language") { call ->
            val language = call.require("language")
            store.customerOf(call).let { it.getAsJsonObject("settings") ?: JsonObject().also { s -> it.add("settings", s) } }
                .addProperty("language", language)
            ok(settingsFor(call))
        }
        on("GET", "settings/map_style") { ok(store.settings.get("map_style") ?: JsonNull.INSTANCE) }
        on("GET", "settings/area") { call ->
            val area = store.area(call.int("area_id") ?: throw ApiException(400, "area_id is required")) ?: throw ApiException(404, "Area not found")
            ok(area.getAsJsonObject("settings"))
        }
        on("GET", "front_page/dynamic") { ok(store.settings.get("front_page") ?: JsonObject()) }
        on("GET", "popups/area") { call ->
            val area = store.area(call.int("area_id") ?: throw ApiException(400, "area_id is required")) ?: throw ApiException(404, "Area not found")
            val type = call.param("popup_type")
            ok("data" to jsonArray(area.getAsJsonArray("popups").filter { type == null || it.asJsonObject.str("popup_type") == type }))
        }
        on("GET", "popups/area_section") { call ->
            val area = store.area(call.int("area_id") ?: throw ApiException(400, "area_id is required")) ?: throw ApiException(404, "Area not found")
            val section = call.param("section_type")
            ok("data" to jsonArray(area.getAsJsonArray("popups").filter { it.asJsonObject.str("section_type") == section }))
        }
        on("GET", "configs/blacklist_apps") { ok("package_names" to store.settings.get("blacklisted_apps")) }
        on("GET", "service_areas/current") { call ->
            val (lat, lng) = point(call)
            val area = store.areaAt(lat, lng) ?: throw ApiException(404, "This place is outside our service areas.", 404)
            ok("service_area" to areaJson(area), "latitude" to lat, "longitude" to lng, "lcl_start_hub_id" to area.getAsJsonObject("hub")?.str("id"))
        }
        on("GET", "service_areas/check_pickup") { call ->
            val (lat, lng) = point(call)
            objectOf(store.areaAt(lat, lng)?.let { areaJson(it) })
        }
        on("GET", "service_areas/{id}") { call ->
            objectOf(areaJson(store.area(call.path("id").toInt()) ?: throw ApiException(404, "Area not found")))
        }
        on("GET", "service_areas/{id}/check_correct_area") { call ->
            val (lat, lng) = point(call)
            val holder = store.areaAt(lat, lng)?.get("id")?.asInt
            ok("status" to if (holder == call.path("id").toInt()) 1 else 0, "correct_area" to holder)
        }
        on("GET", "service_areas/{id}/pickup_window") { call ->
            val area = store.area(call.path("id").toInt()) ?: throw ApiException(404, "Area not found")
            ok(area.getAsJsonObject("pickup_window"))
        }
        on("POST", "service_areas/{id}/keep_tracking") { call ->
            store.area(call.path("id").toInt()) ?: throw ApiException(404, "Area not found")
            ok(JsonObject())
        }
        on("GET", "service_areas/{id}/action_reasons") { call ->
            store.area(call.path("id").toInt()) ?: throw ApiException(404, "Area not found")
            val scope = call.require("scope")
            ok("data" to jsonArray(store.actionReasons.filter { it.str("scope") == scope }.map { jsonObject("id" to it.get("id"), "name" to it.get("name")) }))
        }
        on("POST", "locations/check_valid") { call -> ok(checkLocations(call)) }
        on("GET", "service_types") { call ->
            call.param("company_id")?.let { companyScope(call, it) }
            val (lat, lng) = point(call)
            val area = store.areaAt(lat, lng) ?: throw ApiException(404, "This place is outside our service areas.")
            val types = store.serviceTypes.filter { it.get("area_id").asInt == area.get("id").asInt }
            ok("currency" to area.str("currency"), "country_code" to area.str("country_code"), "time_zone" to area.str("time_zone"),
                "area_id" to area.get("id").asInt, "data" to jsonArray(types))
        }
    }

    /** Which stops lie outside every area, and whether all lie in the pickup's area. */
    private fun checkLocations(call: Call): JsonObject {
        val stops = (call.body.getAsJsonArray("locations") ?: throw ApiException(400, "locations is required")).map {
            it.asJsonObject.get("latitude").asDouble to it.asJsonObject.get("longitude").asDouble
        }
        if (stops.isEmpty()) throw ApiException(400, "locations is required")
        val areas = stops.map { store.areaAt(it.first, it.second) }
        val outside = areas.withIndex().filter { it.value == null }.map { it.index }
        val pickupArea = areas.first()
        return jsonObject(
            "is_inside" to outside.isEmpty(),
            "is_inside_country" to (areas.filterNotNull().map { it.str("country_code") }.distinct().size <= 1),
            "area_id" to pickupArea?.get("id")?.asString,
            "outside_list" to outside, "outside_list_index" to outside,
            "extended_list" to areas.withIndex().filter { it.value != null && it.value !== pickupArea }.map { it.index },
            "message" to if (outside.isEmpty()) null else "Some places are outside our service areas."
        )
    }

    // ---------------------------------------------------------------- places and routes

    private fun resultOf(place: JsonObject) = jsonObject(
        "addressName" to place.str("address"), "placeId" to place.str("place_id"),
        "location" to jsonObject("latitude" to place.get("lat"), "longitude" to place.get("lng"), "lat" to place.get("lat"), "lng" to place.get("lng")),
        "addressComponents" to jsonArray(listOf(
            jsonObject("long_name" to place.str("name"), "short_name" to place.str("name"), "types" to listOf("point_of_interest")),
            jsonObject("long_name" to place.str("country")?.uppercase(), "short_name" to place.str("country")?.uppercase(), "types" to listOf("country"))
        ))
    )

    private fun geocodeReply(found: List<JsonObject>) = ok(
        "errorMsg" to "", "hasErrors" to false, "status" to if (found.isEmpty()) "ZERO_RESULTS" else "OK",
        "results" to jsonArray(found.map { resultOf(it) })
    )

    private fun geocode(call: Call): List<JsonObject> {
        call.param("latlng")?.let { latlng ->
            val (lat, lng) = latlng.split(',').map { it.trim().toDoubleOrNull() ?: throw ApiException(400, "latlng must be \"lat,lng\"") }
            // Away from every seeded place, a point inside a service area is named by its coordinates.
            return listOfNotNull(store.nearestPlace(lat, lng)?.takeIf {
                Store.distanceKm(lat, lng, it.get("lat").asDouble, it.get("lng").asDouble) <= NEAR_KM
            } ?: store.areaAt(lat, lng)?.let { area ->
                jsonObject("name" to "$lat, $lng", "address" to area.str("name"), "lat" to lat, "lng" to lng, "country" to area.str("country_code"))
            })
        }
        return store.searchPlaces(call.param("address") ?: call.require("place_id"), call.param("country"))
    }

    private fun prediction(place: JsonObject) = jsonObject(
        "description" to "${place.str("name")}, ${place.str("address")}", "place_id" to place.str("place_id"),
        "structured_formatting" to jsonObject("main_text" to place.str("name"), "secondary_text" to place.str("address"))
    )

    private fun points(call: Call) = (call.body.getAsJsonArray("points") ?: throw ApiException(400, "points is required")).map {
        it.asJsonObject.get("latitude").asDouble to it.asJsonObject.get("longitude").asDouble
    }

    private fun placesAndRoutes() {
        on("GET", "places/autocomplete") { call ->
            ok(jsonArray(store.searchPlaces(call.require("input"), call.param("country")).map {
                jsonObject("label" to "${it.str("name")}, ${it.str("address")}", "place_id" to it.str("place_id"), "source" to "stub",
                    "geometry" to jsonObject("location" to jsonObject("latitude" to it.get("lat"), "longitude" to it.get("lng"))))
            }))
        }
        on("GET", "places/details") { call -> geocodeReply(listOfNotNull(store.place(call.require("place_id")))) }
        on("GET", "geocode") { call -> geocodeReply(geocode(call)) }
        on("GET", "geocode/reverse") { call -> geocodeReply(geocode(call)) }
        on("GET", "place/autocomplete") { call ->
            val found = store.searchPlaces(call.require("input"), call.param("country"))
            ok("status" to if (found.isEmpty()) "ZERO_RESULTS" else "OK", "predictions" to jsonArray(found.map { prediction(it) }))
        }
        on("GET", "place/nearby") { call ->
            val (lat, lng) = call.require("location").split(',').map { it.trim().toDouble() }
            val near = store.places.sortedBy { Store.distanceKm(lat, lng, it.get("lat").asDouble, it.get("lng").asDouble) }
                .filter { Store.distanceKm(lat, lng, it.get("lat").asDouble, it.get("lng").asDouble) <= NEARBY_KM }
            ok("status" to if (near.isEmpty()) "ZERO_RESULTS" else "OK", "predictions" to jsonArray(near.map { prediction(it) }))
        }
        on("GET", "place/details") { call -> geocodeReply(listOfNotNull(store.place(call.require("place_id")))) }
        on("GET", "place/geocode") { call -> geocodeReply(geocode(call)) }
        on("GET", "eta") { call ->
            val from = call.double("origin_lat")!! to call.double("origin_lng")!!
            val to = call.double("destination_lat")!! to call.double("destination_lng")!!
            val km = Store.distanceKm(from.first, from.second, to.first, to.second)
            ok("from" to "stub", "route" to jsonObject("distance" to "%.2f".format(km), "travel_time" to km / 30 * 60,
                "travel_mode" to (call.param("travel_mode") ?: "driving"), "avoid_mode" to call.param("avoid_mode"),
                "created_at" to Instant.now().toString(), "is_direction_distance" to false))
        }
        on("POST", "directions") { call -> ok(steps(points(call))) }
        on("POST", "directions/optimize") { call ->
            val stops = points(call)
            // The pickup stays first (and last, on a return trip); the drop-offs follow nearest first.
            val order = mutableListOf(0)
            val left = (1 until stops.size).toMutableList()
            while (left.isNotEmpty()) {
                val here = stops[order.last()]
                val next = left.minByOrNull { Store.distanceKm(here.first, here.second, stops[it].first, stops[it].second) }!!
                order += next; left -= next
            }
            if (call.bool("optimize_return") == true) order += 0
            ok("routes" to order, "steps" to steps(order.map { stops[it] }))
        }
        on("GET", "my_locations") { call ->
            val customer = store.customerOf(call)
            val search = call.param("search").orEmpty().lowercase()
            val companyId = call.param("company_id")
            val found = store.myLocations.filter { ownedBy(it, customer, companyId) }
                .filter { (it.str("location_name") + " " + it.str("address") + " " + it.str("name")).lowercase().contains(search) }
            page(found, call)
        }
        on("GET", "my_locations/{id}") { call -> ok(ownLocation(call)) }
        on("POST", "my_locations") { call ->
            val customer = store.customerOf(call)
            checkLocationName(call, customer, null)
            val location = call.body.deepCopy().apply {
                addProperty("id", store.newId())
                addProperty("customer_id", customer.get("id").asInt)
            }
            store.myLocations += location
            created(location)
        }
        on("PUT", "my_locations/{id}") { call ->
            val location = ownLocation(call)
            checkLocationName(call, store.customerOf(call), location)
            call.body.entrySet().filter { it.key !in setOf("id", "customer_id", "company_id") }.forEach { location.add(it.key, it.value) }
            ok(location)
        }
        on("DELETE", "my_locations/{id}") { call ->
            store.myLocations -= ownLocation(call)
            ok(null)
        }
        on("POST", "my_locations/copy") { call ->
            val customer = store.customerOf(call)
            val companyId = call.int("company_id") ?: throw ApiException(400, "company_id is required")
            val ids = call.body.getAsJsonArray("ids").orEmpty().map { it.asInt }
            val copies = store.myLocations.filter { it.get("id").asInt in ids && ownedBy(it, customer, null) }.map { source ->
                source.deepCopy().apply {
                    addProperty("id", store.newId())
                    addProperty("company_id", companyId.toString())
                }
            }
            store.myLocations += copies
            ok("message" to "${copies.size} locations copied")
        }
        on("GET", "recent_locations") { call ->
            val customer = store.customerOf(call)
            page(store.recentLocations.filter { it.get("user_id").asInt == customer.get("id").asInt }.sortedByDescending { it.get("visit_time").asLong }, call)
        }
        on("POST", "recent_locations") { call ->
            val customer = store.customerOf(call)
            val location = call.body.deepCopy().apply {
                addProperty("id", store.newId())
                addProperty("user_id", customer.get("id").asInt)
                addProperty("visit_time", Instant.now().epochSecond)
            }
            store.recentLocations += location
            ok(location)
        }
        on("PUT", "recent_locations/{id}") { call ->
            val customer = store.customerOf(call)
            val location = store.recentLocations.firstOrNull { it.get("id").asInt == call.path("id").toInt() && it.get("user_id").asInt == customer.get("id").asInt }
                ?: throw ApiException(404, "Location not found")
            call.body.entrySet().filter { it.key !in setOf("id", "user_id") }.forEach { location.add(it.key, it.value) }
            location.addProperty("visit_time", Instant.now().epochSecond)
            ok(location)
        }
    }

    /** A place of the customer's own list, or of the company list named (saved places copied to it). */
    private fun ownedBy(location: JsonObject, customer: JsonObject, companyId: String?) =
        location.get("customer_id").asInt == customer.get("id").asInt && location.str("company_id") == companyId

    private fun ownLocation(call: Call): JsonObject {
        val customer = store.customerOf(call)
        return store.myLocations.firstOrNull { it.get("id").asInt == call.path("id").toInt() && it.get("customer_id").asInt == customer.get("id").asInt }
            ?: throw ApiException(404, "Location not found")
    }

    /** A name is used once in a customer's list (422, as the app shows it). */
    private fun checkLocationName(call: Call, customer: JsonObject, editing: JsonObject?) {
        val name = call.body.str("location_name").orEmpty()
        if (store.myLocations.any { it !== editing && ownedBy(it, customer, null) && it.str("location_name").equals(name, true) }) {
            throw ApiException(422, "A saved location with this name already exists.")
        }
    }

    private fun steps(stops: List<Pair<Double, Double>>): JsonObject {
        val km = stops.zipWithNext { a, b -> Store.distanceKm(a.first, a.second, b.first, b.second) }.sum()
        return jsonObject("polyline" to stops.joinToString(";") { "${it.first},${it.second}" }, "distance" to km * 1000, "duration" to km / 30 * 3600)
    }

    // ---------------------------------------------------------------- prices

    private fun stopsOf(array: JsonArray?): List<Pair<Double, Double>> = array.orEmpty().map {
        val stop = it.asJsonObject
        (stop.get("latitude") ?: stop.get("lat"))?.asDouble!! to (stop.get("longitude") ?: stop.get("lng"))?.asDouble!!
    }

    private fun JsonArray?.orEmpty() = this ?: JsonArray()

    private fun quoteOf(call: Call): JsonObject {
        val vehicleTypeId = call.int("vehicle_type_id") ?: throw ApiException(400, "vehicle_type_id is required")
        // A booking's body carries its stops and extras; the page's cash-back query carries them as lists
        // ("lat,lng" stops, extra ids and their amounts).
        val stops = stopsOf(call.body.getAsJsonArray("locations_attributes") ?: call.body.getAsJsonArray("locations"))
            .ifEmpty { call.list("locations").map { stop -> stop.split(',').let { it[0].toDouble() to it[1].toDouble() } } }
        val days = if (call.param("time_type") == "full_day") call.int("full_day_selected_amount") ?: 1 else 1
        val extras = call.body.getAsJsonArray("booking_extra_requirements_attributes").orEmpty()
            .map { it.asJsonObject.get("extra_requirement_id").asInt to it.asJsonObject.get("selected_amount").asInt }
            .ifEmpty { call.list("extra_requirement_ids").map { it.toInt() }.zip(call.list("selected_amounts").map { it.toInt() }) }
        val quote = store.quote(vehicleTypeId, stops, days, extras)
        call.param("discount_code")?.let { code ->
            store.discounts.firstOrNull { it.str("code").equals(code, ignoreCase = true) }?.let { discount ->
                val off = quote.get("subtotal").asDouble * discount.get("percent").asDouble / 100
                quote.addProperty("discount_amount", off)
                quote.addProperty("total_fees", quote.get("subtotal").asDouble - off)
            }
        }
        return quote
    }

    private fun cashBackOf(quote: JsonObject): Double =
        (quote.get("total_fees").asDouble * store.settings.get("cash_back_percent").asDouble / 100).toLong().toDouble()

    private fun prices() {
        on("POST", "bookings/distance_fees") { call -> ok(quoteOf(call)) }
        on("POST", "tally/distance_fees") { call -> objectOf(quoteOf(call)) }
        on("POST", "bookings/cash_back") { call ->
            val quote = quoteOf(call)
            ok("cash_back_amount" to cashBackOf(quote), "distance_fees" to quote.get("distance_fees").asString,
                "way_point_fees" to quote.get("way_point_fees").asInt, "out_of_service_area_fee" to quote.get("out_of_service_area_fee").asInt)
        }
        on("GET", "credit_accounts/cash_back_earn") { call ->
            // A placed booking earns on its stored price; a booking still on the page, on the quote of what it sends.
            val price = call.param("booking_id")?.let { findBooking(it) }?.getAsJsonObject("price") ?: quoteOf(call)
            ok("cashback_credit_earn" to cashBackOf(price).toLong().toString())
        }
        on("POST", "locations/calculate_cod_pod") { call ->
            val fee = store.settings.get("cod_pod_fee").asDouble
            val handling = call.body.getAsJsonObject("document_handling")
            val count = if (handling != null) 1 else call.body.getAsJsonArray("locations").orEmpty()
                .count { it.asJsonObject.get("need_cod")?.asBoolean == true || it.asJsonObject.get("need_pod")?.asBoolean == true }
            ok("fees" to fee * count, "fee_per_location" to fee)
        }
    }

    // ---------------------------------------------------------------- bookings

    private fun bookingsOf(customer: JsonObject) = store.bookings.filter { it.get("customer_id").asInt == customer.get("id").asInt }

    private fun findBooking(id: String) = store.bookings.firstOrNull { it.str("id") == id }

    /** A booking its owner may see, or anyone with its follow token. */
    private fun ownBooking(call: Call, id: String = call.path("id")): JsonObject {
        val booking = findBooking(id) ?: throw ApiException(404, "Booking not found")
        if (call.param("follow_token") != null && call.param("follow_token") == booking.str("follow_token")) return booking
        val customer = store.customerOf(call)
        if (booking.get("customer_id").asInt != customer.get("id").asInt) throw ApiException(403, "This booking belongs to someone else.")
        return booking
    }

    /** The booking as its customer sees it: no price breakdown, its driver as the customer's driver list shows him,
     *  and the customer's mark of that driver. */
    private fun publicBooking(booking: JsonObject) = booking.deepCopy().apply {
        remove("price")
        val customerId = booking.get("customer_id").asInt
        get("driver_id")?.takeUnless { it.isJsonNull }?.asInt?.let { id -> store.drivers.firstOrNull { it.get("id").asInt == id } }?.let {
            add("driver", driverJson(it, customerId))
            val preference = store.driverPreferences[customerId]?.get(it.get("id").asInt)
            addProperty("driver_favorited", preference == "favorite")
            addProperty("driver_banned", preference == "banned")
        }
        // A booking with a COD or POD stop always has its document return, empty until one is given.
        val codPod = getAsJsonArray("locations").any { stop -> listOf("need_cod", "need_pod").any { stop.asJsonObject.str(it) == "true" } }
        if (codPod && get("booking_tracking")?.isJsonObject != true) {
            add("booking_tracking", JsonObject().apply {
                listOf("recipient_name", "recipient_phone", "address_1", "city", "state", "postal_code", "notes").forEach { addProperty(it, "") }
            })
        }
    }

    private fun pageQuery(call: Call) = (call.int("page") ?: 1) to (call.int("per_page") ?: 10)

    private fun page(items: List<JsonObject>, call: Call, shape: (JsonObject) -> JsonElement = { it }): Reply {
        val (page, perPage) = pageQuery(call)
        val slice = items.drop((page - 1) * perPage).take(perPage)
        val next = if (page * perPage < items.size) "?page=${page + 1}" else null
        return ok("data" to jsonArray(slice.map(shape)), "pagination" to jsonObject(
            "page" to page, "per_page" to perPage, "total_count" to items.size, "next_page" to next,
            "previous_page" to if (page > 1) "?page=${page - 1}" else null))
    }

    private fun inScope(booking: JsonObject, scope: String?) = when (scope) {
        "upcoming" -> booking.str("status") !in CLOSED
        "past" -> booking.str("status") in CLOSED
        "favorite" -> booking.get("marked_as_favorite")?.asBoolean == true
        "unrated" -> booking.str("status") == "delivery_completed" && booking.get("rating")?.isJsonNull != false
        else -> true
    }

    private fun history(call: Call, filter: (JsonObject) -> Boolean = { true }): Reply {
        val customer = store.customerOf(call)
        val scope = call.param("scope")
        val sortBy = call.param("sort_by") ?: "updated_at"
        val sorted = bookingsOf(customer).filter { inScope(it, scope) && filter(it) }.sortedBy { it.get(sortBy)?.asLong ?: 0 }
        return page(if (call.param("sort_dir") == "asc") sorted else sorted.reversed(), call) { publicBooking(it) }
    }

    /** The filter option names the field searched; "all" searches the id, the stops and the note. */
    private fun matchesSearch(booking: JsonObject, call: Call): Boolean {
        val key = call.param("filter_key")?.lowercase()
        val textMatch = key == null || when (call.param("filter_option")) {
            "booking_id" -> booking.str("id") == key
            "note" -> booking.str("note").orEmpty().lowercase().contains(key)
            else -> (listOf(booking.str("id"), booking.str("note")) + booking.getAsJsonArray("locations").map {
                it.asJsonObject.str("name") + " " + it.asJsonObject.str("description")
            }).any { it.orEmpty().lowercase().contains(key) }
        }
        val day = LocalDate.ofInstant(Instant.ofEpochSecond(booking.get("pickup_time").asLong), ZoneOffset.UTC)
        val from = call.param("from_time")?.let { LocalDate.parse(it.take(10)) }
        val to = call.param("to_time")?.let { LocalDate.parse(it.take(10)) }
        return textMatch && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
    }

    /** Builds or rebuilds a booking from a create or edit call; the price is computed, never taken. */
    private fun fillBooking(booking: JsonObject, call: Call, customer: JsonObject) {
        val vehicleTypeId = call.int("vehicle_type_id") ?: throw ApiException(400, "vehicle_type_id is required")
        val (service, vehicle) = store.vehicleType(vehicleTypeId) ?: throw ApiException(404, "Vehicle type $vehicleTypeId not found")
        val stops = call.body.getAsJsonArray("locations_attributes") ?: throw ApiException(400, "locations_attributes is required")
        val quote = quoteOf(call)
        val area = stopsOf(stops).first().let { store.areaAt(it.first, it.second)!! }
        val pickupTime = call.param("pickup_time")?.let { OffsetDateTime.parse(it, APP_TIME).toEpochSecond() } ?: (System.currentTimeMillis() / 1000)
        booking.apply {
            addProperty("customer_id", customer.get("id").asInt)
            addProperty("company_id", store.companyOf(call) ?: call.param("company_id"))
            addProperty("time_type", call.param("time_type") ?: "now")
            addProperty("pickup_time", pickupTime)
            addProperty("updated_at", System.currentTimeMillis() / 1000)
            addProperty("country_code", area.str("country_code"))
            addProperty("currency", area.str("currency"))
            addProperty("note", call.param("note"))
            addProperty("job_order_number", call.param("job_order_number"))
            addProperty("marked_as_favorite", call.bool("marked_as_favorite") ?: false)
            addProperty("full_day_selected_amount", call.int("full_day_selected_amount"))
            add("vehicle_type", jsonObject("id" to vehicle.get("id"), "name" to vehicle.get("name")))
            add("service_type", jsonObject("id" to service.get("id"), "name" to service.get("name"), "area_id" to service.get("area_id")))
            add("locations", jsonArray(stops.mapIndexed { index, stop ->
                stop.asJsonObject.deepCopy().apply {
                    if (get("id")?.takeUnless { it.isJsonNull }?.asString.orEmpty() in setOf("", "0")) addProperty("id", store.newId())
                    if (get("name") == null) addProperty("name", "Stop ${index + 1}")
                }
            }))
            add("price", quote)
            add("distance_fee_details", jsonObject("total_working_days" to 1, "all_fixed" to false, "free_inside_zone_stops" to false,
                "routes" to jsonArray(listOf(quote))))
        }
    }

    private fun statusChange(booking: JsonObject, status: String) {
        booking.addProperty("status", status)
        booking.addProperty("updated_at", System.currentTimeMillis() / 1000)
    }

    private fun bookings() {
        on("GET", "bookings") { call -> history(call) }
        on("GET", "customers/booking_cards") { call -> history(call) }
        on("GET", "bookings/search") { call -> history(call) { matchesSearch(it, call) } }
        on("POST", "bookings") { call ->
            val customer = store.customerOf(call)
            val booking = JsonObject().apply {
                addProperty("id", store.newId().toString())
                addProperty("status", "locating_driver")
                addProperty("follow_token", store.issueToken(customer.get("id").asInt))
                addProperty("rating", null as Number?)
            }
            fillBooking(booking, call, customer)
            // A preferred driver picked on the booking page is asked for this booking first.
            call.int("driver_id")?.let { driverId ->
                assignable(customer.get("id").asInt, driverId)
                booking.addProperty("driver_id", driverId)
                booking.addProperty("is_assign_driver_booking", true)
                booking.addProperty("status", "assigning_driver")
            }
            store.bookings += booking
            customer.addProperty("has_bookings", true)
            created(jsonObject("object" to publicBooking(booking)))
        }
        on("PUT", "bookings/{id}") { call ->
            val booking = ownBooking(call)
            if (booking.str("status") !in EDITABLE) throw ApiException(422, "This booking can no longer be edited.")
            fillBooking(booking, call, store.customerOf(call))
            objectOf(publicBooking(booking))
        }
        on("GET", "bookings/{id}") { call ->
            val booking = ownBooking(call)
            val only = call.list("only")
            objectOf(if (only.isEmpty()) publicBooking(booking) else JsonObject().apply { only.forEach { key -> booking.get(key)?.let { add(key, it) } } })
        }
        on("GET", "bookings/quote/{quoteId}") { call ->
            val booking = store.bookings.firstOrNull { it.str("quote_id") == call.path("quoteId") } ?: throw ApiException(404, "Booking not found")
            objectOf(publicBooking(ownBooking(call, booking.str("id")!!)))
        }
        on("GET", "bookings/{id}/check_cancelable") { call ->
            val booking = ownBooking(call)
            val allowed = booking.str("status") !in CLOSED
            ok("allowed_cancel" to allowed, "allowed_recovery" to false, "booking_status" to booking.str("status"),
                "penalty_fee" to if (booking.str("status") == "delivery_in_progress") store.settings.get("cancel_fee").asDouble else 0.0,
                "payment_refund_fee" to 0.0, "object" to publicBooking(booking))
        }
        on("PUT", "bookings/{id}/cancel") { call ->
            val booking = ownBooking(call)
            if (booking.str("status") in CLOSED) throw ApiException(422, "This booking is already ${booking.str("status")}.")
            val fee = if (booking.str("status") == "delivery_in_progress") store.settings.get("cancel_fee").asDouble else 0.0
            if (fee > 0) store.addTransaction(booking.get("customer_id").asInt, booking.str("country_code")!!, -fee, "Cancellation fee", booking.str("id"))
            statusChange(booking, "canceled")
            booking.addProperty("canceled_by_customer", true)
            ok("success" to true, "message" to "Booking ${booking.str("id")} is canceled.", "cancel_fee" to fee)
        }
        on("PUT", "bookings/{id}/cancel_reason") { call ->
            val booking = ownBooking(call)
            val reasonId = call.int("action_reason_id") ?: throw ApiException(400, "action_reason_id is required")
            if (store.actionReasons.none { it.get("id").asInt == reasonId }) throw ApiException(404, "Reason not found")
            booking.addProperty("cancel_reason_id", reasonId)
            ok(JsonObject())
        }
        on("PUT", "bookings/{id}/cancel_to_edit") { call ->
            val booking = ownBooking(call)
            if (booking.str("status") !in EDITABLE) throw ApiException(422, "This booking can no longer be edited.")
            statusChange(booking, "canceled")
            objectOf(jsonObject("id" to booking.str("id")!!.toInt(), "status" to "cancel_to_edit"))
        }
        on("PUT", "bookings/{id}/favorite") { call ->
            val booking = ownBooking(call)
            booking.addProperty("marked_as_favorite", call.bool("marked_as_favorite") ?: throw ApiException(400, "marked_as_favorite is required"))
            objectOf(publicBooking(booking))
        }
        on("POST", "bookings/{id}/tips") { call ->
            val booking = ownBooking(call)
            // A tip raises the offer to the drivers while the booking still looks for one.
            if (booking.str("status") !in setOf("locating_driver", "assigning_driver")) throw ApiException(422, "Only a booking that looks for a driver can get a tip.")
            val amount = call.double("amount") ?: throw ApiException(400, "amount is required")
            if (amount <= 0) throw ApiException(422, "The tip must be more than zero.")
            val customerId = booking.get("customer_id").asInt
            val country = booking.str("country_code")!!
            if (store.balance(customerId, country) < amount) throw ApiException(422, "Not enough credit for this tip.")
            store.addTransaction(customerId, country, -amount, "Tip for the driver", booking.str("id"))
            booking.addProperty("tip_amount", (booking.get("tip_amount")?.asDouble ?: 0.0) + amount)
            booking.addProperty("tipping_times", (booking.get("tipping_times")?.asInt ?: 0) + 1)
            objectOf(publicBooking(booking))
        }
        on("POST", "bookings/{id}/rating") { call ->
            val booking = ownBooking(call)
            if (booking.str("status") != "delivery_completed") throw ApiException(422, "Only a completed booking can be rated.")
            val rating = call.double("rating") ?: throw ApiException(400, "rating is required")
            if (rating < 1 || rating > 5) throw ApiException(422, "A rating is from 1 to 5.")
            booking.addProperty("rating", rating)
            booking.addProperty("review", call.param("review"))
            objectOf(publicBooking(booking))
        }
        on("POST", "bookings/{id}/retry") { call ->
            val booking = ownBooking(call)
            if (booking.str("status") !in listOf("cs_finding_driver", "locating_driver", "driver_not_available")) {
                throw ApiException(422, "A driver is already on this booking.")
            }
            statusChange(booking, "locating_driver")
            objectOf(publicBooking(booking))
        }
        on("POST", "bookings/{id}/retry_cs_finding") { call ->
            val booking = ownBooking(call)
            statusChange(booking, "cs_finding_driver")
            ok("success" to true, "message" to "Our team is finding a driver.")
        }
        on("GET", "bookings/{id}/allow_recovery") { call ->
            ok("recoverable" to (ownBooking(call).str("status") == "canceled"), "status" to 1)
        }
        on("POST", "bookings/{id}/request_recovery") { call ->
            val booking = ownBooking(call)
            if (booking.str("status") != "canceled") throw ApiException(422, "Only a canceled booking can be recovered.")
            statusChange(booking, "locating_driver")
            ok("success" to true, "message" to "Booking ${booking.str("id")} is back.")
        }
        on("GET", "bookings/{id}/follow_token") { call -> ok("follow_token" to ownBooking(call).str("follow_token")) }
        on("GET", "bookings/{id}/sections") { call -> ok(section(ownBooking(call), call.require("section_type"))) }
        on("GET", "bookings/{id}/preparation") { call -> ownBooking(call); ok("footnote_for_mobile" to store.settings.get("footnotes")) }
        on("GET", "bookings/preparation") { ok("footnote_for_mobile" to store.settings.get("footnotes")) }
        on("PUT", "bookings/{id}/cod_pod") { call ->
            val booking = ownBooking(call)
            val changes = call.body.getAsJsonArray("locations_attributes").orEmpty().map { it.asJsonObject }
            booking.getAsJsonArray("locations").map { it.asJsonObject }.forEach { stop ->
                changes.firstOrNull { it.get("id")?.asString == stop.get("id").asString }?.let { change ->
                    listOf("need_cod", "need_pod", "cod_invoice_fees", "cod_note", "pod_note").forEach { key -> change.get(key)?.let { stop.add(key, it) } }
                }
            }
            call.body.getAsJsonObject("booking_tracking_attributes")?.let { booking.add("booking_tracking", it) }
            objectOf(publicBooking(booking))
        }
        on("GET", "sub_account_tags") { call ->
            val customer = store.customerOf(call)
            companyScope(call, call.require("company_id"))
            ok(customer.getAsJsonArray("sub_account_tags") ?: JsonArray())
        }
        on("PUT", "bookings/{id}/sub_account_tag") { call ->
            val booking = ownBooking(call)
            booking.add("sub_account_tag", call.body)
            objectOf(publicBooking(booking))
        }
        on("DELETE", "bookings/{id}/sub_account_tag") { call ->
            ownBooking(call).add("sub_account_tag", JsonNull.INSTANCE)
            ok(JsonObject())
        }
        on("PUT", "locations/{id}") { call ->
            val customer = store.customerOf(call)
            val stop = bookingsOf(customer).flatMap { it.getAsJsonArray("locations").map { l -> l.asJsonObject } }
                .firstOrNull { it.get("id").asString == call.path("id") } ?: throw ApiException(404, "Location not found")
            call.param("description")?.let { stop.addProperty("description", it) }
            call.param("contact_id")?.let { stop.addProperty("contact_id", it) }
            objectOf(stop)
        }
        on("POST", "customer_cancel_logs/{id}/pay") { call ->
            val customer = store.customerOf(call)
            val booking = findBooking(call.path("id")) ?: throw ApiException(404, "Cancellation not found")
            ok("success" to true, "customer_id" to customer.get("id").asInt, "booking_id" to booking.str("id"))
        }
        on("GET", "batches/{id}") { call ->
            val customer = store.customerOf(call)
            val batch = bookingsOf(customer).filter { it.str("batch_id") == call.path("id") }
            if (batch.isEmpty()) throw ApiException(404, "Batch not found")
            objectOf(jsonObject("id" to call.path("id"), "name" to batch.first().str("batch_name"), "total_bookings" to batch.size))
        }
        on("GET", "batches/{id}/bookings") { call ->
            val customer = store.customerOf(call)
            val status = call.param("status")
            page(bookingsOf(customer).filter { it.str("batch_id") == call.path("id") && (status == null || it.str("status") == status) }, call) { publicBooking(it) }
        }
    }

    /** The parts of a booking the detail screen asks for one by one. */
    private fun section(booking: JsonObject, type: String): JsonElement {
        val driver = booking.get("driver_id")?.takeUnless { it.isJsonNull }?.asInt?.let { id -> store.drivers.firstOrNull { it.get("id").asInt == id } }
        val price = booking.getAsJsonObject("price")
        return when (type) {
            "fleet_and_driver", "assigned_driver" -> jsonObject("id" to booking.str("id"), "driver" to driver,
                "assign_driver_booking" to jsonObject("driver_name" to driver?.str("name")), "vehicle_type" to booking.get("vehicle_type"))
            "customer_vendor_tipping" -> (booking.get("tip_amount")?.asInt ?: 0).let { tip ->
                jsonObject("id" to "tip${booking.str("id")}", "vendor_tipping_amount" to tip, "tipping_times" to (booking.get("tipping_times")?.asInt ?: 0),
                    "display_total_fees" to (price?.get("total_fees")?.asInt ?: 0) + tip,
                    "vendor_tipping_setting" to jsonObject("id" to "default", "predefined_amounts" to store.settings.get("tip_amounts")))
            }
            "devina_stage_info", "batch_booking_devina" -> jsonObject("stage" to null)
            else -> jsonObject("payment" to if (booking.str("payment_method_for_non_bp") == "online_payment") virtualAccount(booking) else jsonObject("total_fees" to price?.get("total_fees"), "currency" to booking.str("currency"),
                "status" to if (booking.str("status") == "delivery_completed") "paid" else "unpaid"))
        }
    }

    /** A booking paid by bank transfer: a virtual account at the settings' bank for its total, numbered after the
     *  booking, open until the settings' time before the pickup. */
    private fun virtualAccount(booking: JsonObject): JsonObject {
        val method = store.settings.getAsJsonArray("payment_methods").map { it.asJsonObject }.first { it.str("method") == "virtual_account" }
        val paidAt = booking.get("paid_at")?.takeUnless { it.isJsonNull }
        return jsonObject("id" to "va${booking.str("id")}", "amount" to booking.getAsJsonObject("price").get("total_fees"),
            "bank_name" to method.str("bankName"), "bank_code" to method.str("bankCode"), "code" to "8808" + booking.str("id")!!.padStart(8, '0'),
            "status" to if (paidAt != null) "paid" else "virtual_account_created", "paid_at" to paidAt,
            "expired_at" to booking.get("pickup_time").asLong - method.getAsJsonObject("settings").get("expire_time_before_pickup").asLong * 60)
    }

    // ---------------------------------------------------------------- drivers

    private fun driverJson(driver: JsonObject, customerId: Int) = driver.deepCopy().apply {
        val preference = store.driverPreferences[customerId]?.get(driver.get("id").asInt)
        addProperty("is_favorite_driver", preference == "favorite")
        add("preferences_info", jsonObject("item_type" to preference))
    }

    private fun preferred(call: Call, type: String?): List<JsonObject> {
        val customerId = store.customerOf(call).get("id").asInt
        val mine = store.driverPreferences[customerId].orEmpty()
        return store.drivers.filter { type == null || mine[it.get("id").asInt] == type }.map { driverJson(it, customerId) }
    }

    private fun applyPreferences(call: Call) {
        val customerId = store.customerOf(call).get("id").asInt
        val mine = store.driverPreferences.getOrPut(customerId) { HashMap() }
        call.body.getAsJsonArray("customer_drivers_attributes").orEmpty().map { it.asJsonObject }.forEach { change ->
            val driverId = change.get("driver_id")?.asInt ?: throw ApiException(400, "driver_id is required")
            if (store.drivers.none { it.get("id").asInt == driverId }) throw ApiException(404, "Driver $driverId not found")
            val destroy = change.get("_destroy")?.asBoolean ?: call.body.get("_destroy")?.asBoolean ?: false
            if (destroy) mine.remove(driverId) else mine[driverId] = change.get("item_type")?.asString ?: call.require("item_type")
        }
    }

    private fun JsonObject.drives(vehicleTypeId: Int) = objects("vehicles").any { it.get("vehicle_type_id").asInt == vehicleTypeId }

    /** What a booking needs that a driver lacks: a vehicle of the booking's type, and the handling of cash or proof of
     *  delivery where a stop asks for it. */
    private fun unmetNeeds(driver: JsonObject, call: Call): List<String> = listOfNotNull(
        call.int("vehicle_type_id")?.takeIf { !driver.drives(it) }
            ?.let { store.vehicleType(it)?.second?.str("name") ?: "Vehicle type $it" },
        "COD/POD".takeIf {
            listOf("is_need_pod_cod", "location_need_cod", "location_need_pod").any { call.bool(it) == true } && driver.get("cod_pod")?.asBoolean != true
        }
    )

    /** A driver the customer may assign: one that exists and that they haven't banned. */
    private fun assignable(customerId: Int, driverId: Int) {
        store.drivers.firstOrNull { it.get("id").asInt == driverId } ?: throw ApiException(404, "Driver not found")
        if (store.driverPreferences[customerId]?.get(driverId) == "banned") throw ApiException(422, "You have banned this driver.")
    }

    /** The times a driver is busy: each open booking of theirs, from its pickup for its transit time, in the
     *  app's blocking-time format (ISO 8601 with milliseconds and offset). */
    private fun busyWindows(driverId: Int) = jsonArray(store.bookings
        .filter { it.get("driver_id")?.takeUnless { d -> d.isJsonNull }?.asInt == driverId && it.str("status") !in CLOSED }
        .map {
            val start = it.get("pickup_time").asLong
            val minutes = it.getAsJsonObject("price")?.get("transit_time")?.asDouble ?: 0.0
            jsonObject("start_at" to BLOCKING_TIME.format(Instant.ofEpochSecond(start)),
                "end_at" to BLOCKING_TIME.format(Instant.ofEpochSecond(start + (minutes * 60).toLong())))
        })

    private fun drivers() {
        on("GET", "customer_drivers") { call ->
            val code = call.param("referral_code")
            val found = if (code != null) preferred(call, null).filter { it.str("referral_code").equals(code, ignoreCase = true) }
            else preferred(call, call.param("item_type") ?: "favorite")
            ok("success" to true, "message" to null, "data" to jsonArray(found))
        }
        on("GET", "customer_drivers/available") { call ->
            val customerId = store.customerOf(call).get("id").asInt
            val mine = store.driverPreferences[customerId].orEmpty()
            ok("success" to true, "data" to jsonArray(store.drivers.filter { it.get("id").asInt !in mine }.map { driverJson(it, customerId) }))
        }
        on("GET", "customer_drivers/favorite_amount") { call -> ok(JsonPrimitive(preferred(call, "favorite").size)) }
        on("POST", "customer_drivers") { call -> applyPreferences(call); ok(JsonObject()) }
        on("PUT", "customer_drivers") { call -> applyPreferences(call); ok(JsonObject()) }
        on("GET", "assign_driver/drivers") { call ->
            page(preferred(call, "favorite").onEach { it.addProperty("is_requirement_met", unmetNeeds(it, call).isEmpty()) }, call)
                .also { (it.body as JsonObject).addProperty("success", true) }
        }
        on("GET", "assign_driver/search") { call ->
            val customerId = store.customerOf(call).get("id").asInt
            val code = call.require("referral_code")
            val driver = store.drivers.firstOrNull { it.str("referral_code").equals(code, ignoreCase = true) }
                ?: throw ApiException(404, "No driver has the code $code.")
            objectOf(driverJson(driver, customerId))
        }
        on("GET", "assign_driver/blocked_times") { call ->
            val driverId = call.int("driver_id") ?: throw ApiException(400, "driver_id is required")
            ok("data" to busyWindows(driverId), "step" to SLOT_MINUTES)
        }
        on("POST", "assign_driver/{id}/validate") { call ->
            val driverId = call.path("id").toInt()
            assignable(store.customerOf(call).get("id").asInt, driverId)
            ok("data" to busyWindows(driverId), "step" to SLOT_MINUTES)
        }
        on("GET", "vehicle_types/{id}/number_of_drivers") { call ->
            val (lat, lng) = point(call)
            val vehicleTypeId = call.path("id").toInt()
            val near = store.drivers.count { driver ->
                driver.drives(vehicleTypeId) && Store.distanceKm(lat, lng, driver.get("latitude").asDouble, driver.get("longitude").asDouble) <= NEARBY_KM
            }
            ok("number_of_drivers" to near, "unit" to if (near == 1) "driver" else "drivers")
        }
        on("POST", "assign_driver/{id}/requirement_not_met") { call ->
            val driver = store.drivers.firstOrNull { it.get("id").asInt == call.path("id").toInt() } ?: throw ApiException(404, "Driver not found")
            ok("data" to jsonArray(unmetNeeds(driver, call).map { JsonPrimitive(it) }))
        }
    }

    // ---------------------------------------------------------------- credit and payments

    /** The wallet a credit call is about: the company the app names (account_type=company and its id), the
     *  customer's own (account_type=customer), or else the one of the account in use: the session's company, or the
     *  company the customer last switched to. */
    private fun walletCompany(call: Call, customer: JsonObject): String? = when (call.param("account_type")) {
        "company" -> call.require("id").also { if (it !in companyIds(customer)) throw ApiException(404, "Account not found") }
        "customer" -> null
        else -> store.companyOf(call) ?: customer.str("last_login_employ_id")
    }?.takeUnless { it == "0" }

    /** The account's own country, with its balance even before any transaction, then any other it has used. */
    private fun countries(customer: JsonObject, companyId: String?) = (listOf(customer.str("country_code")!!) +
        store.wallet(customer.get("id").asInt, companyId).map { it.str("country_code")!! }).distinct()

    /** A wallet's balance in one country, as the app reads a CreditAmountModel. */
    private fun creditAmount(customerId: Int, companyId: String?, country: String) =
        jsonObject("amount" to store.balance(customerId, country, companyId), "country_code" to country)

    private fun cashBack(customerId: Int, companyId: String?, country: String) = store.wallet(customerId, companyId)
        .filter { it.str("country_code") == country && it.str("description") == CASH_BACK }.sumOf { it.get("amount").asDouble }

    private fun credit() {
        on("GET", "credit_accounts/credit_amounts") { call ->
            val customer = store.customerOf(call)
            val id = customer.get("id").asInt
            val company = walletCompany(call, customer)
            val rows = countries(customer, company).map { country ->
                jsonObject("country_code" to country, "currency" to store.serviceAreas.first { it.str("country_code") == country }.str("currency"),
                    "amount" to store.balance(id, country, company))
            }
            page(rows, call).also { (it.body as JsonObject).addProperty("settlements_amount", 0.0) }
        }
        on("GET", "credit_accounts/cashback_credit_amount") { call ->
            val customer = store.customerOf(call)
            val id = customer.get("id").asInt
            val company = walletCompany(call, customer)
            val country = call.param("country_code") ?: countries(customer, company).first()
            ok("object" to creditAmount(id, company, country),
                "cash_back_credit_amount" to cashBack(id, company, country), "data" to JsonArray(), "pagination" to jsonObject("page" to 1))
        }
        // A page of the wallet's transactions in one country, with that wallet's balance and cash back there.
        on("GET", "credit_accounts/transactions") { call ->
            val customer = store.customerOf(call)
            val id = customer.get("id").asInt
            val company = walletCompany(call, customer)
            val country = call.param("country_code") ?: countries(customer, company).first()
            page(store.wallet(id, company).filter { it.str("country_code") == country }.sortedByDescending { it.get("created_at").asLong }, call)
                .also { (it.body as JsonObject).apply {
                    add("credit_amount", creditAmount(id, company, country))
                    addProperty("cash_back_credit_amount", cashBack(id, company, country))
                    addProperty("settlements_amount", 0.0)
                } }
        }
        on("GET", "top_ups/settings") { call ->
            store.customerOf(call)
            ok(store.topUpSettings.get(call.param("country_code") ?: "id") ?: throw ApiException(404, "Top-ups are not offered in this country."))
        }
        on("POST", "top_ups") { call ->
            val customer = store.customerOf(call)
            val id = customer.get("id").asInt
            val country = call.require("country_code")
            val settings = store.topUpSettings.getAsJsonObject(country) ?: throw ApiException(404, "Top-ups are not offered in this country.")
            val amount = call.double("amount") ?: throw ApiException(400, "amount is required")
            if (amount < settings.get("min_topup_value").asDouble || amount > settings.get("max_topup_value").asDouble) {
                throw ApiException(422, "The amount must be between ${settings.get("min_topup_value")} and ${settings.get("max_topup_value")}.")
            }
            // Paid at once, as the app's result dialog reads a top-up: its transaction, time and fee.
            val company = walletCompany(call, customer)
            // Unlike a real top-up, no card is charged and no payment provider is asked. The
            // amount goes straight into the wallet as a completed transaction, and the reply
            // reports "card" and "success" for every top-up within the country's minimum and
            // maximum.
            val row = store.addTransaction(id, country, amount, "Top-up", companyId = company)
            val fee = if (settings.get("apply_adminstrative_fee_in_topup").asBoolean) amount * settings.get("adminstrative_fee_value").asDouble / 100 else null
            ok("transaction_id" to row.get("id"), "amount" to amount, "fee" to fee, "payment_method" to "card", "status" to "success",
                "updated_at" to APP_TIME.format(Instant.ofEpochSecond(row.get("created_at").asLong).atOffset(ZoneOffset.UTC)),
                "balance" to store.balance(id, country, company))
        }
        on("DELETE", "top_ups/payment_notification") { call -> store.customerOf(call); ok("status" to "deleted") }
        on("GET", "payment_methods/{id}") { call ->
            val method = store.settings.getAsJsonArray("payment_methods").map { it.asJsonObject }.firstOrNull { it.str("id") == call.path("id") }
                ?: throw ApiException(404, "Payment method not found")
            ok(method)
        }
        on("GET", "virtual_accounts/instructions") { call ->
            call.require("account_number")
            ok(store.settings.get("virtual_account_instructions"))
        }
    }

    // ---------------------------------------------------------------- notifications and chat

    /** Each customer's notification center holds their own messages, read or not. */
    private fun messagesOf(customer: JsonObject) = store.messages.filter { it.get("customer_id").asInt == customer.get("id").asInt }

    private fun notificationsAndChat() {
        on("GET", "notifications/settings") { call ->
            val customer = store.customerOf(call)
            ok("readTimestamp" to customer.get("read_timestamp")?.asLong, "unreadNumber" to messagesOf(customer).count { it.get("isRead")?.asBoolean != true })
        }
        on("GET", "notifications/categories") { call -> store.customerOf(call); ok(jsonArray(store.categories)) }
        on("GET", "notifications/messages") { call ->
            val customer = store.customerOf(call)
            val key = call.param("categoryKey")
            val before = call.param("createdAt")?.toLongOrNull()
            ok(jsonArray(messagesOf(customer).filter { key == null || it.str("categoryKey") == key }
                .filter { before == null || it.get("createdAt").asLong < before }
                .sortedByDescending { it.get("createdAt").asLong }.take(10)
                .map { it.deepCopy().apply { remove("categoryKey"); remove("customer_id") } }))
        }
        on("PUT", "notifications/messages/read") { call ->
            val customer = store.customerOf(call)
            val ids = call.body.getAsJsonArray("ids")?.map { it.asString.trim('"') }
            val key = call.param("categoryKey")
            messagesOf(customer).filter { (ids == null || it.str("id") in ids) && (key == null || it.str("categoryKey") == key) }
                .forEach { it.addProperty("isRead", true) }
            customer.addProperty("read_timestamp", System.currentTimeMillis())
            ok(JsonObject())
        }
        on("POST", "notifications/messages") { call ->
            val customer = store.customerOf(call)
            (call.json as? JsonArray ?: throw ApiException(400, "a list of messages is required")).forEach {
                store.messages += it.asJsonObject.deepCopy().apply {
                    if (get("categoryKey") == null) addProperty("categoryKey", "marketing")
                    add("customer_id", customer.get("id"))
                }
            }
            ok(JsonObject())
        }
        on("GET", "chats/token") { call ->
            val customer = store.customerOf(call)
            val identity = "customer_${customer.get("id")}"
            objectOf(jsonObject("token" to chatToken(identity, store.issueToken(customer.get("id").asInt)), "identity" to identity))
        }
        on("POST", "chats/join") { call ->
            val booking = ownBooking(call, call.require("booking_id"))
            if (booking.str("status") in CLOSED) throw ApiException(422, "The chat of this booking is closed.")
            objectOf(jsonObject("token" to booking.str("follow_token"), "identity" to "booking_${booking.str("id")}"))
        }
        on("POST", "chats/channels") { call ->
            val booking = ownBooking(call, call.require("booking_id"))
            val with = call.param("channel_object") ?: "driver"
            ok("channel" to "booking_${booking.str("id")}_$with")
        }
    }

    /** A chat access token as the chat service reads one: a JWT whose payload grants [identity], signed by no one. */
    private fun chatToken(identity: String, id: String): String {
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        // An access token minted by Twilio's own helper libraries is signed with HS256 and carries
        // iss, sub and exp claims next to the grants. This one has none of those claims, and its
        // last part is a session token rather than a signature, so the hosted Twilio service would
        // refuse it. The ConversationsClient stub reads only grants.identity from the payload.
        return part("""{"typ":"JWT","alg":"none"}""") + "." + part("""{"jti":"$id","grants":{"identity":"$identity"}}""") + ".$id"
    }

    // ---------------------------------------------------------------- LCL, cargo, uploads

    private fun lclCargoAndUploads() {
        on("GET", "lcl/check_location") { call ->
            val (lat, lng) = point(call)
            val area = store.areaAt(lat, lng)
            ok("isInside" to (area != null), "cityId" to area?.get("id")?.asInt)
        }
        on("GET", "lcl/ports") { call ->
            val country = call.param("countryCode")
            ok("isSuccess" to true, "data" to jsonArray(store.ports.filter { country.isNullOrEmpty() || it.str("countryCode").equals(country, true) }))
        }
        on("POST", "lcl/contracts") { call ->
            // A contract's id names the area holding the drop-off; a pickup at a port (portId set)
            // is an in-port pickup.
            val drop = call.body.getAsJsonArray("destinationAddresses")?.firstOrNull()?.asJsonObject?.getAsJsonObject("location")
            val area = drop?.let { store.areaAt(it.get("latitude").asDouble, it.get("longitude").asDouble) }
            val pickupType = if (call.body.getAsJsonObject("pickupAddress")?.str("portId") != null) "PICKUP_IN_PORT" else "PICKUP_AT_DOOR"
            ok("isSuccess" to (area != null), "data" to area?.let { jsonObject("contractDetailId" to "contract-${it.get("id").asInt}", "pickupType" to pickupType) })
        }
        on("GET", "lcl/bookings/{spil}") { call ->
            val booking = store.bookings.firstOrNull { it.str("lcl_booking_id") == call.path("spil") } ?: throw ApiException(404, "Shipment not found")
            ownBooking(call, booking.str("id")!!)
            ok("data" to jsonObject("id" to booking.str("id"), "headerStatusId" to (booking.get("status_id")?.asInt ?: 1)))
        }
        on("GET", "cargo/bookings/{id}") { call -> objectOf(publicBooking(ownBooking(call))) }
        on("GET", "cargo/bookings/{id}/shipment_relation") { call ->
            val booking = ownBooking(call)
            ok("ftl_id" to booking.str("ltl_booking_id"), "lcl_id" to booking.str("lcl_booking_id"))
        }
        on("POST", "attachments/presigned_url") { call ->
            store.customerOf(call)
            val id = call.param("object_id") ?: store.newId().toString()
            val url = "http://${call.headers["host"]}/uploads/$id"
            objectOf(jsonObject("object_id" to id.toLong(), "attachment_url" to url, "display_url" to url))
        }
        on("PUT", "uploads/{id}") { call ->
            if (call.raw.isEmpty()) throw ApiException(400, "The file is empty.")
            store.uploads[call.path("id")] = call.raw
            ok(null)
        }
        on("GET", "uploads/{id}") { call ->
            Reply(200, null, store.uploads[call.path("id")] ?: throw ApiException(404, "No such file"), "application/octet-stream")
        }
    }

    companion object {
        private val CLOSED = setOf("delivery_completed", "canceled")
        private val EDITABLE = setOf("locating_driver", "assigning_driver", "cs_finding_driver", "driver_accept_booking")
        /** The minutes between the start times offered to a busy preferred driver's customer. */
        private const val SLOT_MINUTES = 30
        /** The app's own time format (TimestampUtils.getISO8601StringForDate), e.g. 2026-12-19T13:30:00+0700. */
        private val APP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        private val BLOCKING_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx").withZone(ZoneOffset.UTC)
        private const val CASH_BACK = "Cash back"
        private const val NEAR_KM = 1.0
        private const val NEARBY_KM = 3.0
    }
}

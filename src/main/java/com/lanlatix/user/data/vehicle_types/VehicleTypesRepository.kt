/*
 * The vehicle types of the booking screen. The screen's view model is handed one, though the
 * service types it loads already carry their vehicle types.
 */
package com.lanlatix.user.data.vehicle_types

interface VehicleTypesRepository

class VehicleTypesRepositoryImpl : VehicleTypesRepository

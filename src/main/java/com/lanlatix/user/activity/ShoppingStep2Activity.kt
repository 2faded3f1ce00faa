/*
 * The screen of the shopping list step (2 of 3) of a shopping order. Nothing in the app opens it at present; the top bar
 * (TopBarFragment) picks its title and step line when it sits in this screen.
 */
package com.lanlatix.user.activity

import androidx.appcompat.app.AppCompatActivity

class ShoppingStep2Activity : AppCompatActivity()

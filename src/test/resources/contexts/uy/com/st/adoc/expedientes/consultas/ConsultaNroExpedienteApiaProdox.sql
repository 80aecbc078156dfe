-- No number mapped yet from the older system.
delete from nros_exp_prodox_apia;
